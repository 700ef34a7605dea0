package unnamed;

/**
 * An action posted once however often it is asked for: scheduled stays true from the request
 * until it runs.
 */
public abstract class ScheduledAction {
    public boolean scheduled;

    public abstract void perform();
}
