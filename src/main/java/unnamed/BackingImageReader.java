package unnamed;

public class BackingImageReader {
}
