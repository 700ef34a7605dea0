package unnamed;

/**
 * Runs a cancel handler when its continuation is cancelled: a Runnable is run, a ResultListener
 * gets the cause.
 */
public final class CancelHandlerAdapter {
    public final int kind;
    public final Object handler;

    public CancelHandlerAdapter(int kind, Object handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @SuppressWarnings("unchecked")
    public void invoke(Throwable cause) {
        if (handler instanceof Runnable) {
            ((Runnable) handler).run();
        } else if (handler instanceof ResultListener) {
            ((ResultListener<Throwable>) handler).accept(cause);
        }
    }
}
