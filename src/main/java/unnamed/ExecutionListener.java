package unnamed;

/**
 * Stand-in for the work library's execution listener under its shortened name: onExecuted is told
 * that a work item finished and whether it is to run again.
 */
public interface ExecutionListener {

    void onExecuted(WorkGenerationalId workId, boolean reschedule);
}
