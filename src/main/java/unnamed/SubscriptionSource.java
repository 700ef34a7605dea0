package unnamed;

/**
 * The listener a Converter is given for a TaskCompletionHelper: bound to that helper.
 */
public final class SubscriptionSource {
    public final TaskCompletionHelper helper;

    public SubscriptionSource(TaskCompletionHelper helper) {
        this.helper = helper;
    }
}
