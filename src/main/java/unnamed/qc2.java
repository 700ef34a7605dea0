package unnamed;

import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Stand-in for the camera library's surface view preview under its shortened name: its surface
 * view (e) and the callback that hands its surface to requests (f).
 */
public final class qc2 {
    public final SurfaceView e;
    public final pc2 f;

    public qc2(SurfaceView surfaceView) {
        this.e = surfaceView;
        this.f = new pc2(this);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // A new size makes the surface available to the pending request.
                f.c = new Size(width, height);
                f.b();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                f.c = null;
                f.f = false;
            }
        });
    }
}
