/*
 * Two-argument function whose selector picks what combine does; six shared instances cover
 * selectors 0 to 5, all with arity 2.
 */
package unnamed;

public final class StepFunction extends LambdaBase implements Func2 {
    public static final StepFunction ZERO_STEP = new StepFunction(2, 0);
    public static final StepFunction ONE_STEP = new StepFunction(2, 1);
    public static final StepFunction TWO_STEP = new StepFunction(2, 2);
    public static final StepFunction THREE_STEP = new StepFunction(2, 3);
    public static final StepFunction FOUR_STEP = new StepFunction(2, 4);
    public static final StepFunction FIVE_STEP = new StepFunction(2, 5);

    public final int selector;

    @Override
    public final Object combine(Object obj, Object obj2) {
        // Only selector 0 and the default case use the second argument; the others act on the
        // first argument alone.
        switch (this.selector) {
            case 0:
                return ((ChainableOperator) obj).combineWith((ProvidedValue) obj2);
            case 1:
                return (Boolean) obj;
            case 2:
                // Counts up by one after intValue truncation, so 4 gives 5 and 2.7 gives 3.
                int intValue = ((Number) obj).intValue();
                return Integer.valueOf(intValue + 1);
            case 3:
                return obj;
            case 4:
                // Only null passes silently; any other value goes to ErrorHelper.unexpectedState
                // before null is returned.
                if (obj != null) {
                    ErrorHelper.unexpectedState();
                }
                return null;
            case 5:
                ParamSlots slots = (ParamSlots) obj;
                return slots;
            default:
                return ((ChainableOperator) obj).combineWith((ProvidedValue) obj2);
        }
    }

    public StepFunction(int arity, int selector) {
        super(arity);
        this.selector = selector;
    }
}
