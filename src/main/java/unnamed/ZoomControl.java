package unnamed;

public interface ZoomControl {
    public Object getMinZoomRatio() { return null; }
    public Object getMaxZoomRatio() { return null; }
}
