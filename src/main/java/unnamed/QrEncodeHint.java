package unnamed;

/**
 * Keys of the hint map a QR encoding takes.
 */
public enum QrEncodeHint {
    /** Error correction level, a QrErrorLevel. */
    ERROR_CORRECTION
}
