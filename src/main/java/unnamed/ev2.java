package unnamed;

/**
 * Stand-in for the work library's worker wrapper under its shortened name: the id of the work it
 * runs (a).
 */
public final class ev2 {
    public final WorkGenerationalId a;

    public ev2(WorkGenerationalId workId) {
        this.a = workId;
    }
}
