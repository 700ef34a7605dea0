/*
 * Single-method callback contract that receives a Throwable for handling.
 */
package unnamed;

public interface ErrorHandler {
    void handleError(Throwable th);
}
