package unnamed;

public enum StreamState {
    public static final Object IDLE = null;
}
