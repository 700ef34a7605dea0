/*
 * An empty chainable operator shared through the EMPTY singleton: folding returns the initial
 * value untouched, lookups find nothing, chaining keeps it and combining yields the other
 * operator, so it behaves as an identity element.
 */
package unnamed;

import java.io.Serializable;

public final class EmptyContext implements ChainableOperator, Serializable {
    public static final EmptyContext EMPTY;


    @Override
    public final Object applyWith(Object initial, Func2 operation) {
        return initial;
    }


    @Override
    public final ProvidedValue resolveWith(ValueProvider key) {
        return null;
    }


    @Override
    public final ChainableOperator chainWith(ValueProvider context) {
        return (ChainableOperator)this;
    }


    @Override
    public final ChainableOperator combineWith(ChainableOperator context) {
        return context;
    }


    @Override
    public int hashCode() {
        // Every instance hashes to 0; equals is not overridden, so instances compare by identity.
        return 0;
    }


    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }


    static {
        EMPTY = new EmptyContext();
    }
}
