package unnamed;

import java.util.List;

/**
 * The tag key of a capture and the values expected under it, the first of which goes with the
 * next image.
 */
public final class TagProvider {
    public final String tagKey;
    public final List tagValues;

    public TagProvider(String tagKey, List tagValues) {
        this.tagKey = tagKey;
        this.tagValues = tagValues;
    }
}
