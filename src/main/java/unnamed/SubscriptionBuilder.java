/*
 * convert wraps the listener in a ListenerAdapter, adds it with the default executor to this
 * builder's Processor, triggers notifyListeners, and returns the builder for chaining.
 */
package unnamed;

public final class SubscriptionBuilder extends Converter {

    public final Processor processor = new Processor();

    @Override
    public final SubscriptionBuilder convert(CompletionListener listener) {
        ListenerAdapter adapter = new ListenerAdapter(6, listener);
        TaskExecutor executor = ExecutorHolder.DEFAULT;
        Processor target = this.processor;

        ListenerEntry entry = new ListenerEntry(executor, adapter);
        target.listeners.add(entry);

        target.notifyListeners();

        return this;
    }
}
