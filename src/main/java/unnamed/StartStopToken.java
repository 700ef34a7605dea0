package unnamed;

/**
 * Stand-in for the work library's start/stop token: the id of the work
 * it starts.
 */
public final class StartStopToken {
    public final WorkGenerationalId workId;

    public StartStopToken(WorkGenerationalId workId) {
        this.workId = workId;
    }
}
