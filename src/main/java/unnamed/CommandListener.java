package unnamed;

/**
 * Told, with the command's code, when a sent command's timer runs out and when its result
 * arrives (DispatchTask kinds 0 and 1).
 */
public interface CommandListener {
    void onTimer(int code, SendCommandTimer timer);

    void onCommand(int code, CommandResult result);
}
