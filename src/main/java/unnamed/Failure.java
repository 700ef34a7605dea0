/*
 * Wraps a throwable as a failure result whose text form shows the throwable's message.
 */
package unnamed;

public final class Failure extends AppUtils {
    public final Throwable cause;
    public Failure(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final String toString() {
        return "FAILURE (" + this.cause.getMessage() + ")";
    }
}
