package unnamed;

import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Stand-in for the camera library's surface view preview under its shortened name: its surface
 * view and the callback that hands its surface to requests (requestCallback).
 */
public final class SurfaceViewImplementation {
    public final SurfaceView surfaceView;
    public final SurfaceRequestCallback requestCallback;

    public SurfaceViewImplementation(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        this.requestCallback = new SurfaceRequestCallback(this);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // A new size makes the surface available to the pending request.
                requestCallback.currentSize = new Size(width, height);
                requestCallback.tryToComplete();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                requestCallback.currentSize = null;
                requestCallback.surfaceProvided = false;
            }
        });
    }
}
