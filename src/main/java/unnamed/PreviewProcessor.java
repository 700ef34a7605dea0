package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes camera frames on a GL texture and draws them to its outputs, on its GL thread (the
 * thread of glHandler, which executor posts to).
 */
public class PreviewProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final Handler glHandler;
    public final GlExecutor executor;
    public final PreviewRenderer renderer;
    public final Map<OutputSurface, Surface> outputs = new LinkedHashMap<>();
    public final List<SnapshotRequest> pendingSnapshots = new ArrayList<>();
    public int inputCount;
    public boolean released;

    public PreviewProcessor(Handler glHandler, PreviewRenderer renderer) {
        this.glHandler = glHandler;
        this.executor = new GlExecutor(glHandler);
        this.renderer = renderer;
    }

    /** A new frame is latched into the texture; snapshots waiting for it fail, none is drawn here. */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (released) {
            return;
        }
        surfaceTexture.updateTexImage();
        for (SnapshotRequest request : pendingSnapshots) {
            request.completer.setException(new UnsupportedOperationException("Snapshots are not taken from this preview"));
        }
        pendingSnapshots.clear();
    }

    /**
     * Runs task on the GL thread; onFailure runs instead when the processor is released by then
     * or the GL thread takes no more work.
     */
    public void executeSafely(Runnable task, Runnable onFailure) {
        try {
            executor.execute(() -> {
                if (released) {
                    onFailure.run();
                } else {
                    task.run();
                }
            });
        } catch (java.util.concurrent.RejectedExecutionException e) {
            LogUtil.warn("PreviewProcessor", "Unable to execute the task on the GL thread.", e);
            onFailure.run();
        }
    }
}
