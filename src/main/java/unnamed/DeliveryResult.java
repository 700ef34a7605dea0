package unnamed;

/**
 * The outcome of a network request: its parsed result, or the error; an intermediate result is
 * followed by a final one.
 */
public class DeliveryResult {
    public final Object result;
    public final Object error;
    public final boolean intermediate;

    public DeliveryResult(Object result, Object error, boolean intermediate) {
        this.result = result;
        this.error = error;
        this.intermediate = intermediate;
    }

    public boolean isSuccess() {
        return error == null;
    }
}
