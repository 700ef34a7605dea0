package unnamed;

/**
 * Settings of a device protocol (mode, extra and profile values) and, for images, the analyzer
 * that is handed each camera image together with the request it serves.
 */
public class ResponseParser2 {
    public final int dataType;
    public String modeValue;
    public String extraValue;
    public String profileValue;
    public String detailValue;
    public ImageTracker tracker;
    public Intercepted analyzer;

    public ResponseParser2(int dataType) {
        this.dataType = dataType;
    }

    /** Hands the image to the analyzer. */
    public void process(ImageHandle image) {
        analyzer.apply(image);
    }
}
