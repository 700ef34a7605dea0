// Stand-in for androidx.camera.view.PreviewView (androidx.camera is not served): the view the
// camera preview is drawn into, with only the members the app calls.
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
    public PreviewMode mImplementationMode = PreviewMode.PERFORMANCE;
    /** The view drawing the preview. */
    public PreviewImplementation mImplementation;
    /** The view kept on top of the preview. */
    public View mScreenFlashView;
    /** How the image is fitted. */
    public final TransformState mPreviewTransform = new TransformState();
    /** The preview stream's state, IDLE until frames arrive. */
    public final StateLiveData mPreviewStreamStateLiveData = new StateLiveData(StreamState.IDLE);
    /** The observer of the bound camera's state. */
    public final AtomicReference<PermissionRequester> mActiveStreamStateObserver = new AtomicReference<>();
    /** The sensor area shown (all the metering point factory keeps here). */
    public final SizeHolder mPreviewViewMeteringPointFactory = new SizeHolder();
    /** The bound camera's info. */
    public CameraSessionInfo mCameraInfoInternal;
    /** Serves the camera's surface requests. */
    public final SurfaceListener mSurfaceProvider;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mScreenFlashView = new View(context);
        this.mSurfaceProvider = new TypedAdapter(16, this);
    }

    /** Whether the request needs a TextureView: in COMPATIBLE mode. */
    public static boolean shouldUseTextureView(SurfaceRequestInfo request, PreviewMode mode) {
        return mode == PreviewMode.COMPATIBLE;
    }

    public SurfaceListener getSurfaceProvider() {
        return mSurfaceProvider;
    }
}
