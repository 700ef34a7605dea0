package unnamed;

/**
 * The object graph buildComponent makes: each provider makes its object once, on first use; the
 * later ones are built from the earlier.
 */
public final class RuntimeComponent {
    public Provider rootProvider;
    public ContextFactory contextFactory;
    public Provider contextProvider;
    public Provider dependentProvider;
    public Provider runtimeProvider;
}
