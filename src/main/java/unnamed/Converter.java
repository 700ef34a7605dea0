package unnamed;

public abstract class Converter {
    /**
     * Each subclass decides what it does with the listener a completion helper hands it.
     */
    public abstract SubscriptionBuilder convert(CompletionListener listener);
}
