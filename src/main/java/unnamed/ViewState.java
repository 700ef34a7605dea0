/*
 * A state that is always active, never terminal, and serves as its own payload.
 */
package unnamed;

public final class ViewState
        extends AbstractState implements StateHolder {

    @Override
    public final ViewState getPayload() {
        return this;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final boolean isTerminal() {
        return false;
    }
}
