package unnamed;

/**
 * The Exif tags read from a captured JPEG.
 */
public class ExifData {
    public final ExifWriter exif;

    public ExifData(ExifWriter exif) {
        this.exif = exif;
    }
}
