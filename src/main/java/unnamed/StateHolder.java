/*
 * A contract for a holder that exposes a ViewState payload and whether it is active.
 */
package unnamed;

public interface StateHolder {
    ViewState getPayload();

    boolean isActive();
}
