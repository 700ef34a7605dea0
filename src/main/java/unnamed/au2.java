package unnamed;

/**
 * Stand-in for the work library's work id under its shortened name: the work spec id and its
 * generation.
 */
public final class au2 {
    public final String a;
    public final int b;

    public au2(String workSpecId, int generation) {
        this.a = workSpecId;
        this.b = generation;
    }
}
