package unnamed;

/**
 * Raises the error of an element that is not of the expected type.
 */
public final class CastErrors {
    public static void throwClassCast() {
        throw new ClassCastException();
    }
}
