package unnamed;

import java.util.HashMap;

/**
 * Stand-in for the camera library's use-case builders: kind 3 builds the picture taking, kind 4
 * the preview; options holds the options set so far.
 */
public final class UseCaseBuilder {
    public final int kind;
    public final HashMap<String, Object> options = new HashMap<>();

    public UseCaseBuilder(int kind) {
        this.kind = kind;
    }

    /** The picture-taking use case with the options set. */
    public ImageCaptureBuilder build() {
        return new ImageCaptureBuilder();
    }
}
