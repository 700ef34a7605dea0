package unnamed;

public class VariantMarker {
    public VariantMarker(MarkerDelegate arg0) {
    }
}
