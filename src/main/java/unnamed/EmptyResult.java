package unnamed;

/**
 * The value of work that has no result of its own.
 */
public final class EmptyResult {
    public static final EmptyResult VALUE = new EmptyResult();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
