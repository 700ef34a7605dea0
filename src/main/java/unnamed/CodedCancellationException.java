/*
 * A cancellation exception that carries an integer code, for the catcher to read.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CodedCancellationException extends CancellationException {
    public final int code;

    public CodedCancellationException(int errorCode) {
        this.code = errorCode;
    }
}
