/*
 * TimeoutError subtype that can be created with or without a wrapped cause.
 */
package unnamed;

public class SecurityWrapperException extends TimeoutError
{
    public SecurityWrapperException() {
    }

    public SecurityWrapperException(final Throwable t) {
        super(t);
    }
}
