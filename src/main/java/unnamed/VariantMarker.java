package unnamed;

/**
 * A marker of the advanced kind (marker type 1).
 */
public class VariantMarker extends MapMarker {
    public VariantMarker(MarkerDelegate delegate) {
        super(delegate);
    }
}
