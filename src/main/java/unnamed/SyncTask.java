package unnamed;

/**
 * The update task of a preference list (members still to be written).
 */
public class SyncTask {
}
