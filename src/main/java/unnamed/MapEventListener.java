package unnamed;

public class MapEventListener {
    public MapEventListener(MapLiteOverviewActivity arg0) {
    }
}
