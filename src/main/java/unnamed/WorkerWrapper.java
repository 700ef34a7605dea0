package unnamed;

/**
 * Stand-in for the work library's worker wrapper: the id of the work it
 * runs.
 */
public final class WorkerWrapper {
    public final WorkGenerationalId workId;

    public WorkerWrapper(WorkGenerationalId workId) {
        this.workId = workId;
    }
}
