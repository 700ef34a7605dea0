package unnamed;

/**
 * Rethrows a checked exception as unchecked, so the caller stops there.
 */
public final class ExceptionHelper {
    private ExceptionHelper() {
    }

    public static void rethrow(Throwable e) {
        throw new RuntimeException(e);
    }
}
