package unnamed;

import android.view.View;

import androidx.camera.view.PreviewView;

/**
 * Draws the camera preview into a view of a PreviewView.
 */
public abstract class PreviewImplementation {
    public final PreviewView parent;
    public final TransformState transform;
    public SurfaceRequestInfo request;
    public Object onSurfaceNotInUse;

    protected PreviewImplementation(PreviewView parent, TransformState transform) {
        this.parent = parent;
        this.transform = transform;
    }

    /** Serves the request: the view is made and added to the preview. */
    public void attach(SurfaceRequestInfo request, Object onSurfaceNotInUse) {
        this.request = request;
        this.onSurfaceNotInUse = onSurfaceNotInUse;
        View view = getView();
        if (parent.indexOfChild(view) == -1) {
            parent.addView(view);
        }
    }

    public abstract View getView();

    /** Completes once the next frame is drawn. */
    public abstract AsyncResult waitForNextFrame();
}
