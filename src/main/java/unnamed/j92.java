package unnamed;

/**
 * Stand-in for the work library's start/stop token under its shortened name: the id of the work
 * it starts (a).
 */
public final class j92 {
    public final WorkGenerationalId a;

    public j92(WorkGenerationalId workId) {
        this.a = workId;
    }
}
