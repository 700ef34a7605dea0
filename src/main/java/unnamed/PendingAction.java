package unnamed;

/**
 * An action kept back until it is run.
 */
public interface PendingAction {
    void execute();
}
