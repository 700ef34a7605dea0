package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The live preview: made from its configuration, it hands its surface requests to the surface
 * provider set with setSurfaceProvider, on the executor surfaceProviderExecutor (the main thread
 * unless set otherwise).
 */
public class PreviewUseCase extends UseCase {
    /** The default executor of the surface provider: the main thread. */
    public static final Executor DEFAULT_SURFACE_PROVIDER_EXECUTOR = new HandlerExecutor(new Handler(Looper.getMainLooper()), 0);

    public final PreviewConfig previewConfig;
    public Executor surfaceProviderExecutor = DEFAULT_SURFACE_PROVIDER_EXECUTOR;
    public SurfaceListener surfaceProvider;

    public PreviewUseCase(PreviewConfig previewConfig) {
        this.previewConfig = previewConfig;
    }

    /** Sets the provider of the preview's surface; null stops the preview. */
    public void setSurfaceProvider(SurfaceListener surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }
}
