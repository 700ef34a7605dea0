/*
 * Declares operators that chain with value providers, apply to a value with a Func2, resolve to a
 * ProvidedValue and combine with other operators.
 */
package unnamed;

public interface ChainableOperator {
    ChainableOperator chainWith(ValueProvider chain);
    Object applyWith(Object value, Func2 context);
    ProvidedValue resolveWith(ValueProvider chain);
    ChainableOperator combineWith(ChainableOperator op);
}
