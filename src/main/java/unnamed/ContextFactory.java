package unnamed;

import android.content.Context;

/**
 * Hands out the context the object graph is built for.
 */
public final class ContextFactory implements ResultCallback, Provider {
    public final Context context;

    public ContextFactory(Context context) {
        this.context = context;
    }

    public final Object get() {
        return context;
    }
}
