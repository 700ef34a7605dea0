package unnamed;

import java.util.HashMap;

/**
 * Stand-in for the camera library's use-case builders under their shortened name: kind 3 builds
 * the picture taking, kind 4 the preview; b holds the options set so far.
 */
public final class iq {
    public final int a;
    public final HashMap<String, Object> b = new HashMap<>();

    public iq(int kind) {
        this.a = kind;
    }

    /** The picture-taking use case with the options set. */
    public ImageCaptureBuilder c() {
        return new ImageCaptureBuilder();
    }
}
