package unnamed;

public class BarcodeFormat {
}
