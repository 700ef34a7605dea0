package unnamed;

/**
 * Told when the driver taps a marker; true when the tap was handled.
 */
public interface MarkerEventListener {
    boolean onMarkerClick(MapMarker marker);
}
