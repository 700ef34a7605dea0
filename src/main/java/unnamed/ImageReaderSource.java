package unnamed;

public interface ImageReaderSource {
}
