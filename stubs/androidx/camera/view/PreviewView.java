// Stand-in for androidx.camera.view.PreviewView (androidx.camera is not served): the view the
// camera preview is drawn into, with only the members the app calls (obfuscated field names as
// the app's code reads them).
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.CameraSessionInfo;
import unnamed.PermissionRequester;
import unnamed.PreviewImplementation;
import unnamed.PreviewMode;
import unnamed.SizeHolder;
import unnamed.StateLiveData;
import unnamed.StreamState;
import unnamed.SurfaceListener;
import unnamed.SurfaceRequestInfo;
import unnamed.TransformState;
import unnamed.TypedAdapter;

public class PreviewView extends FrameLayout {
    /** The implementation mode. */
    public PreviewMode a = PreviewMode.PERFORMANCE;
    /** The view drawing the preview. */
    public PreviewImplementation c;
    /** The view kept on top of the preview. */
    public View d;
    /** How the image is fitted. */
    public final TransformState g = new TransformState();
    /** The preview stream's state, IDLE until frames arrive. */
    public final StateLiveData j = new StateLiveData(StreamState.IDLE);
    /** The observer of the bound camera's state. */
    public final AtomicReference<PermissionRequester> m = new AtomicReference<>();
    /** The sensor area shown. */
    public final SizeHolder n = new SizeHolder();
    /** The bound camera's info. */
    public CameraSessionInfo p;
    /** Serves the camera's surface requests. */
    public final SurfaceListener x;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.d = new View(context);
        this.x = new TypedAdapter(16, this);
    }

    /** Whether the request needs a TextureView: in COMPATIBLE mode. */
    public static boolean b(SurfaceRequestInfo request, PreviewMode mode) {
        return mode == PreviewMode.COMPATIBLE;
    }

    public SurfaceListener getSurfaceProvider() {
        return x;
    }
}
