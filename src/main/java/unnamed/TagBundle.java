package unnamed;

import android.util.ArrayMap;

/**
 * The tags a capture request carried, by key, handed on with the images it produced.
 */
public class TagBundle {
    public static final TagBundle EMPTY = new TagBundle(new ArrayMap<>());
    public static final TagBundle empty = EMPTY;

    public final ArrayMap entries;

    public TagBundle(ArrayMap entries) {
        this.entries = entries;
    }

    public Object getTag(String key) {
        return entries.get(key);
    }

    @Override
    public String toString() {
        return "android.hardware.camera2.CaptureRequest.setTag.CX";
    }
}
