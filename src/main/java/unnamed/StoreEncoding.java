package unnamed;

public class StoreEncoding {
}
