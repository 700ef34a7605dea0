package unnamed;

public class ZoomStateHolder {
    public void initialize() {}
    public void getLinearZoom() {}
    public Object getMinZoomRatio() { return null; }
    public Object getMaxZoomRatio() { return null; }
    public Object getZoomRatio() { return null; }
}
