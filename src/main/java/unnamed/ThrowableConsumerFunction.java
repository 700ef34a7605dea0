/*
 * Function object bound to an ErrorHandler receiver: invoke casts its argument to a Throwable,
 * passes it to handleError and returns cn2.a.
 */
package unnamed;

public final class ThrowableConsumerFunction extends BaseFunctionImpl implements ResolverCache {
    public ThrowableConsumerFunction(int arity, Object receiver, Class ownerClass, String name, String signature, int flags, int extraFlags) {
        super(arity, receiver, ownerClass, name, signature, flags, extraFlags);
    }

    @Override
    public final Object invoke(Object value) {
        ((ErrorHandler) this.receiver).handleError((Throwable) value);
        return cn2.a;
    }
}
