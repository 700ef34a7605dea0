package unnamed;

import android.util.ArrayMap;

/**
 * The tags a capture request carried, by key, handed on with the images it produced.
 */
public class Settings2 {
    public static final Settings2 EMPTY = new Settings2(new ArrayMap<>());
    public static final Settings2 empty = EMPTY;

    public final ArrayMap entries;

    public Settings2(ArrayMap entries) {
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
