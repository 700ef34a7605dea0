package unnamed;

/**
 * A camera's state as the app sees it (1 pending open, 2 opening, 3 open, 4 closing, 5 closed)
 * with the error that came with it, if any.
 */
public final class PublicCameraState {
    public final int type;
    public final AppCompatCause error;

    public PublicCameraState(int type, AppCompatCause error) {
        this.type = type;
        this.error = error;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PublicCameraState)) {
            return false;
        }
        final PublicCameraState other = (PublicCameraState) o;
        return type == other.type && (error == null ? other.error == null : error.equals(other.error));
    }

    @Override
    public int hashCode() {
        return type * 1000003 ^ (error == null ? 0 : error.hashCode());
    }

    @Override
    public String toString() {
        return "CameraState{type=" + type + ", error=" + error + "}";
    }
}
