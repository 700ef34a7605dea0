package unnamed;

public class MapViewHelper {
    public int zoomLevel;
    public long focusedId;
    public void updateMarkers(boolean arg0) {}
    public void showAllMarkers() {}
    public Object markerPositions;
    public Object focusPosition;
    public Object mapController;
    public Object tag;
}
