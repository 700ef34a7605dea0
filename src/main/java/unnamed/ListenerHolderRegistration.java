package unnamed;

/**
 * A registration of a location listener: the holder it owns, swapping it, and taking it back
 * from the location API (accept runs the unregister call with its client and completion).
 */
public interface ListenerHolderRegistration {
    ListenerRegistration getCallbackHolder();

    void setCallback(ListenerRegistration listenerHolder);

    void cancelPending();

    void accept(Object client, Object completion);
}
