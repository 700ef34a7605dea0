package unnamed;

public final class PreallocatedException extends StacklessException {
    /**
     * One shared instance whose stack trace is cleared once in the static block. Reusing it costs
     * no stack capture.
     */
    public static final PreallocatedException PREALLOCATED = new PreallocatedException();

    static {
        PREALLOCATED.setStackTrace(StacklessException.EMPTY_STACK_TRACE);
    }

    public PreallocatedException() {
    }

    public PreallocatedException(Throwable cause) {
        super(cause);
    }

    // A fresh instance when stack traces are captured, otherwise the shared one
    public static PreallocatedException getPreallocated() {
        return StacklessException.captureStackTrace ? new PreallocatedException() : PREALLOCATED;
    }
}
