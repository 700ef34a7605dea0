package unnamed;

public class MarkerDelegate {
}
