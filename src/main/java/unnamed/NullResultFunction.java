/*
 * Single shared instance whose emit ignores both its arguments and always returns cn2.a.
 */
package unnamed;

public final class NullResultFunction implements NodeRef
{
    public static final NullResultFunction INSTANCE;
    
    @Override
    public final Object emit(final Object o, final BaseContinuation continuation) {
        return cn2.a;
    }
    
    static {
        INSTANCE = new NullResultFunction();
    }
}
