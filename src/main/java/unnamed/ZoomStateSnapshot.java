package unnamed;

public class ZoomStateSnapshot {
}
