package unnamed;

/**
 * Launches activities for results on behalf of a manager.
 */
public class GuiWorker {
}
