package unnamed;

/**
 * Stand-in for the work library's execution listener under its shortened name: b is told that a
 * work item finished and whether it is to run again.
 */
public interface tj0 {

    void b(au2 workId, boolean reschedule);
}
