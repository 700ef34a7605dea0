/*
 * Exposes a Handler array as a HandlerLink; the array is stored as passed.
 */
package unnamed;

public final class HandlerChain implements HandlerLink {

    public final Handler[] handlers;

    public HandlerChain(final Handler[] fns) {
        handlers = fns;
    }
}
