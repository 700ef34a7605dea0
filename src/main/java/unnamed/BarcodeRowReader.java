package unnamed;

public class BarcodeRowReader {
}
