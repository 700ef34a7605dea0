package unnamed;

/**
 * What a camera callback of some kind works on (a future, a screen, a provider holder).
 */
public class CameraCallbackHolder {
    public final int kind;
    public final Object target;

    public CameraCallbackHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
