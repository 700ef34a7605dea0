package unnamed;

public class MapMarker {
    public MapMarker(MarkerDelegate arg0) {
    }
    public void remove() {}
}
