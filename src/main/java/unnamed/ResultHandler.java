package unnamed;

/**
 * Checks a payment app's result: whether it succeeded and answers the job it was started for.
 */
public interface ResultHandler {
    Boolean matchIntentResult(Boolean success, Object compartment, Object data);
}
