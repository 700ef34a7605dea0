package unnamed;

/**
 * The map of the map overview screen.
 */
public final class OverviewMapFragment extends MapFocusController {
}
