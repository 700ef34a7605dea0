package unnamed;

/**
 * A unit of scheduled work: its id and the generation it was scheduled in.
 */
public final class WorkItem {
    public final String id;
    public final int generation;

    public WorkItem(String id, int generation) {
        this.id = id;
        this.generation = generation;
    }
}
