/*
 * Checked exception whose getCause returns its own cause field, which the message-only constructor
 * leaves null.
 */
package unnamed;

public class WrappedException2 extends Exception {
    public Exception cause;

    public WrappedException2(String message, Exception cause) {
        super(message);
        this.cause = cause;
    }

    public WrappedException2(String message) {
        super(message);
    }

    @Override
    public final Throwable getCause() {
        return cause;
    }

}
