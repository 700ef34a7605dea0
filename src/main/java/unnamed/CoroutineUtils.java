package unnamed;

/**
 * The marker a suspend function returns while it waits, and the body of the frame that returns
 * the value it was resumed with.
 */
public final class CoroutineUtils {
    public static final Object COROUTINE_SUSPENDED = new Object() {
        @Override
        public String toString() {
            return "COROUTINE_SUSPENDED";
        }
    };

    private CoroutineUtils() {
    }

    /**
     * Called again by frame once it was resumed (label's top bit set): the stored result is the
     * answer, and a Failure is rethrown. A frame not resumed yet stays suspended.
     */
    public static Object suspendOrReturn(Object first, Object second, ResumableContinuation frame) {
        if ((frame.label & Integer.MIN_VALUE) == 0) {
            return COROUTINE_SUSPENDED;
        }
        frame.label &= Integer.MAX_VALUE;
        Object result = frame.result;
        if (result instanceof Failure) {
            throw sneakyThrow(((Failure) result).cause);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
