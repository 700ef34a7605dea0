package unnamed;

/**
 * Base of the UPC/EAN row readers (members still to be written).
 */
public class BarcodeRowReader {
}
