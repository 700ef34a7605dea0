package unnamed;

/**
 * Holds the action its posted runnable performs.
 */
public class ScheduledActionOwner {
    public ScheduledAction action;
}
