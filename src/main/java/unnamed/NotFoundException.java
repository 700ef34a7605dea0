package unnamed;

/**
 * No barcode, or no part of one, was found where it was looked for. One shared instance, without
 * a stack trace, since the search throws it often.
 */
public final class NotFoundException extends Exception {
    public static final NotFoundException INSTANCE = new NotFoundException();

    private NotFoundException() {
        super(null, null, false, false);
    }
}
