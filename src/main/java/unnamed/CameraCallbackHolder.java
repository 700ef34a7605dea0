package unnamed;

/**
 * What a camera callback of some kind works on (a future, a screen, a provider holder). Kind 1
 * maps the camera system, once set up for its screen, to the provider the screen binds with.
 */
public class CameraCallbackHolder implements Applier {
    public final int kind;
    public final Object target;

    public CameraCallbackHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object cameraSystem) {
        return CameraProvider.instance;
    }
}
