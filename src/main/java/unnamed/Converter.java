package unnamed;

public abstract class Converter {
    /**
     * Each subclass decides how one source maps to a builder.
     */
    public abstract SubscriptionBuilder convert(SubscriptionSource source);
}
