package unnamed;

/**
 * Why a camera changed state: an error code and the failure behind it.
 */
public final class AppCompatCause {
    public final int code;
    public final Throwable cause;

    public AppCompatCause(int code, Throwable cause) {
        this.code = code;
        this.cause = cause;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppCompatCause)) {
            return false;
        }
        final AppCompatCause other = (AppCompatCause) o;
        return code == other.code && (cause == null ? other.cause == null : cause.equals(other.cause));
    }

    @Override
    public int hashCode() {
        return code * 1000003 ^ (cause == null ? 0 : cause.hashCode());
    }

    @Override
    public String toString() {
        return "StateError{code=" + code + ", cause=" + cause + "}";
    }
}
