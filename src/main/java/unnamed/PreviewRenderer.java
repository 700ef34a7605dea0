package unnamed;

import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/**
 * The GL renderer of a preview processor: the texture camera frames arrive on, the thread it was
 * initialised on, and the output surfaces it draws to.
 */
public class PreviewRenderer {
    public boolean initialized;
    public Thread glThread;
    public int textureId;
    public final List<Surface> outputs = new ArrayList<>();

    /** Initialises the renderer on the calling thread with the texture frames arrive on. */
    public void init(int textureId) {
        GlChecks.checkInitialized(initialized, false);
        this.textureId = textureId;
        this.glThread = Thread.currentThread();
        this.initialized = true;
    }

    public void registerOutput(Surface surface) {
        GlChecks.checkInitialized(initialized, true);
        GlChecks.checkGlThread(glThread);
        if (!outputs.contains(surface)) {
            outputs.add(surface);
        }
    }

    public void unregisterOutput(Surface surface) {
        outputs.remove(surface);
    }
}
