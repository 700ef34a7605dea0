package unnamed;

/**
 * Turns a task's success into a call of the listener it wraps; kind 6 wraps a completion listener,
 * which is told that the task is over.
 */
public final class ListenerAdapter {
    public final int kind;
    public final Object listener;

    public ListenerAdapter(int kind, Object listener) {
        this.kind = kind;
        this.listener = listener;
    }

    public void onSuccess(Object result) {
        if (kind == 6) {
            ((CompletionListener) listener).onCompletion(null);
        }
    }
}
