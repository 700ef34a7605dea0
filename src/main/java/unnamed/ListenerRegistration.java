/*
 * Pairs a listener with the executor its calls run on and a ListenerToken key built from the
 * listener and a name. Looper registrations dispatch through a LooperExecutor. The
 * current-location registration runs callbacks directly under the fixed name "GetCurrentLocation".
 * The executor-only constructor leaves both listener and key null.
 */
package unnamed;

import android.os.Looper;

public final class ListenerRegistration
{
    public final Object dispatcher;
    /**
     * Volatile, so a listener or key replaced on one thread is seen by the threads that dispatch.
     */
    public volatile Object listener;
    public volatile Object listenerKey;

    public ListenerRegistration(final Looper looper, final ListenerCallback listener, final String name) {
        this.dispatcher = new LooperExecutor(looper);
        // The dispatcher is already set when a null listener or an empty name is rejected.
        Validation.requireNonNull(listener, "Listener must not be null");
        this.listener = listener;
        Validation.requireNonEmpty(name);
        this.listenerKey = new ListenerToken(listener, name);
    }

    public ListenerRegistration(final CurrentLocationListener locationListener) {
        this.dispatcher = DirectExecutor.INSTANCE;
        this.listener = locationListener;
        Validation.requireNonEmpty("GetCurrentLocation");
        this.listenerKey = new ListenerToken(locationListener, "GetCurrentLocation");
    }

    public ListenerRegistration(final java.util.concurrent.Executor dispatcher) {
        this.dispatcher = dispatcher;
    }
}
