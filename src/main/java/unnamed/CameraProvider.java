package unnamed;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's camera access: its initialisation state (the future of the provider), the operating
 * mode, and the use cases bound to a screen's lifecycle.
 */
public class CameraProvider {
    public static final CameraProvider instance = new CameraProvider();

    public final Object lock = new Object();
    public CameraFuture providerFuture;
    public Holder cameraHolder;
    public int operatingMode;
    public final List<UseCase> bound = new ArrayList<>();
    public LifecycleOwner owner;
    public CameraSelector selector;

    public static void setOperatingMode(CameraProvider provider, int mode) {
        provider.operatingMode = mode;
    }

    /** Binds the use cases to the owner's lifecycle with the selected camera. */
    public void bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase[] useCases) {
        this.owner = owner;
        this.selector = selector;
        bound.addAll(Arrays.asList(useCases));
    }

    public void unbindAll() {
        bound.clear();
        owner = null;
    }

    /** The initialised camera system: its configuration. */
    public static final class Holder {
        public final Config config;

        public Holder(Config config) {
            this.config = config;
        }
    }

    /** The camera system's configuration; concurrency mode 2 is concurrent cameras. */
    public static final class Config {
        public final Concurrency concurrency = new Concurrency();
    }

    /** How many cameras run at once. */
    public static final class Concurrency {
        public int mode;
    }
}
