package unnamed;

public class ImageInfoWrapper {
}
