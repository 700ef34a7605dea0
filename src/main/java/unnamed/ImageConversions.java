package unnamed;

public class ImageConversions {
}
