package unnamed;

public class ExifData {
}
