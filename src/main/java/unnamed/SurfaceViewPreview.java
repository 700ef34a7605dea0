package unnamed;

import android.view.SurfaceView;
import android.view.View;

import androidx.camera.view.PreviewView;

/**
 * Preview on a SurfaceView; its frames reach the screen directly, so there is no frame to wait
 * for.
 */
public class SurfaceViewPreview extends PreviewImplementation {
    public SurfaceView surfaceView;

    public SurfaceViewPreview(PreviewView parent, TransformState transform) {
        super(parent, transform);
    }

    @Override
    public View getView() {
        if (surfaceView == null) {
            surfaceView = new SurfaceView(parent.getContext());
        }
        return surfaceView;
    }

    @Override
    public AsyncResult waitForNextFrame() {
        return NullFutures.nullResult;
    }
}
