package unnamed;

public class MarkerEventListener {
}
