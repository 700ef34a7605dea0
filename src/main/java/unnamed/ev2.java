package unnamed;

/**
 * Stand-in for the work library's worker wrapper under its shortened name: the id of the work it
 * runs (a).
 */
public final class ev2 {
    public final au2 a;

    public ev2(au2 workId) {
        this.a = workId;
    }
}
