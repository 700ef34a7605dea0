package unnamed;

/**
 * Stand-in for the work library's start-work task under its shortened name: the processor it
 * starts work on (a).
 */
public final class ke2 {
    public final Object a;

    public ke2(WorkProcessor processor) {
        this.a = processor;
    }
}
