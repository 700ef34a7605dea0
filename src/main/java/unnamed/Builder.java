package unnamed;

/**
 * The part of buildComponent's object graph that makes the uploader: it keeps what the uploader
 * is made from (the context, its provider, the store, the attributes, the executor and the
 * scheduler).
 */
public final class Builder {
    public final Object contextFactory;
    public final Object contextProvider;
    public final Object storeProvider;
    public final Object attributes;
    public final Object executorProvider;
    public final Object schedulerProvider;

    public Builder(Object contextFactory, Object contextProvider, Object storeProvider, Object attributes,
                   Object executorProvider, Object schedulerProvider) {
        this.contextFactory = contextFactory;
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.attributes = attributes;
        this.executorProvider = executorProvider;
        this.schedulerProvider = schedulerProvider;
    }
}
