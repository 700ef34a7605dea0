package unnamed;

public class MacEngine {
}
