package unnamed;

/**
 * With a single abstract method, this can be implemented by a lambda.
 */
public interface OnCompleteListener {
    // Method to handle the operation result
    void onComplete(OperationResult result);
}
