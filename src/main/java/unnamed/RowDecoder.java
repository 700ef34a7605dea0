package unnamed;

/**
 * Decoder of a UPC/EAN extension row (2 or 5 digits) (members still to be written).
 */
public class RowDecoder {
}
