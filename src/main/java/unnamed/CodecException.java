/*
 * Unchecked codec failure that carries an error code and an optional cause. getCause returns the
 * stored exception whatever the code is. The message-only constructor leaves the cause null and
 * the code 0. HexCodec uses code 1 for decoding failures and 2 for encoding failures.
 */
package unnamed;

public final class CodecException extends IllegalStateException {

    public final int errorCode;
    public Exception cause;

    @Override
    public final java.lang.Throwable getCause() {
        switch (this.errorCode) {
            case 0:
                return this.cause;
            case 1:
                return this.cause;
            default:
                return this.cause;
        }
    }

    public CodecException(String message, Exception cause, int errorCode) {
        super(message);
        this.errorCode = errorCode;
        this.cause = cause;
    }

    public CodecException(String message) {
        super(message);
        this.errorCode = 0;
    }
}
