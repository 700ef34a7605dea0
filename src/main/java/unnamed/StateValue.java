package unnamed;

/**
 * The last known state of one camera.
 */
public final class StateValue {
    public InternalCameraState state;

    public StateValue(InternalCameraState state) {
        this.state = state;
    }
}
