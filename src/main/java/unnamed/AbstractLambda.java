/*
 * Base for lambda objects that are also continuations: getArity returns the fixed arity, and with
 * no completion toString shows the first generic interface, so
 * "kotlin.jvm.functions.Function1<...>" becomes "Function1<...>" after cutting 21 characters.
 */
package unnamed;

public abstract class AbstractLambda extends ContinuationImpl implements ArityFunction {
    public final int arity;

    public AbstractLambda(int arity, ResultConsumer resultConsumer) {
        super(resultConsumer);
        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        if (this.completion == null) {
            String name = getClass().getGenericInterfaces()[0].toString();
            return name.startsWith("kotlin.jvm.functions.") ? name.substring(21) : name;
        }
        return super.toString();
    }
}
