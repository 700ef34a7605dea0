package unnamed;

public class ListenerBinder {
    public ListenerBinder(MapEventListener arg0) {
    }
    public ListenerBinder(MarkerEventListener arg0) {
    }
}
