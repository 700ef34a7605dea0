package unnamed;

/**
 * The current zoom of a camera within its range: as a ratio, and linear (0 at the minimum ratio,
 * 1 at the maximum).
 */
public class ZoomStateHolder {
    public final float maxZoomRatio;
    public final float minZoomRatio;
    public float zoomRatio;
    public float linearZoom;

    public ZoomStateHolder(float maxZoomRatio, float minZoomRatio) {
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
    }

    /** Starts at ratio 1.0. */
    public void initialize() {
        zoomRatio = 1.0f;
        linearZoom = maxZoomRatio == minZoomRatio ? 0f
                : (1.0f / zoomRatio - 1.0f / minZoomRatio) / (1.0f / maxZoomRatio - 1.0f / minZoomRatio);
    }

    public float getZoomRatio() {
        return zoomRatio;
    }

    public float getMaxZoomRatio() {
        return maxZoomRatio;
    }

    public float getMinZoomRatio() {
        return minZoomRatio;
    }

    public float getLinearZoom() {
        return linearZoom;
    }
}
