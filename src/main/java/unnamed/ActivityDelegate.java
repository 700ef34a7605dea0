package unnamed;

public class ActivityDelegate {
}
