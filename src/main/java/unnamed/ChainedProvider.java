/*
 * A ValueProvider that resolves elements through a ResolverCache and keeps a delegate. Wrapping
 * another ChainedProvider takes over that provider's delegate, so the delegate is never itself a
 * ChainedProvider. A null key throws NullPointerException through getClass.
 */
package unnamed;

public final class ChainedProvider implements ValueProvider {
    public final ResolverCache lookup;
    public final ValueProvider delegate;

    public ChainedProvider(final ValueProvider key, final ResolverCache lookup) {
        key.getClass();
        this.lookup = lookup;
        this.delegate = ((key instanceof ChainedProvider) ? ((ChainedProvider) key).delegate : key);
    }

    public final ProvidedValue resolve(final BaseConstants element) {
        return (ProvidedValue) this.lookup.invoke(element);
    }
}
