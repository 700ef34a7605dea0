package unnamed;

public class ImageInfoData {
}
