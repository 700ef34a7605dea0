package unnamed;

public class PointCallback {
}
