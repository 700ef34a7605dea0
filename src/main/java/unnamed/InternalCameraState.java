package unnamed;

public enum InternalCameraState {
    public static final Object CLOSING = null;
    public static final Object CLOSED = null;
    public static final Object RELEASING = null;
    public static final Object RELEASED = null;
    public static final Object OPENING = null;
    public static final Object OPEN = null;
    public static final Object PENDING_OPEN = null;
}
