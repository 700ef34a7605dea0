package unnamed;

/**
 * Keys of the extra data a decoded barcode carries.
 */
public enum ParamKey {
    /** The issue number of a periodical, read from a 2-digit UPC/EAN extension. */
    ISSUE_NUMBER
}
