package unnamed;

import android.media.ExifInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects the EXIF attributes of a picture, by name, before they are written: the orientation
 * and the capture's exposure, aperture, sensitivity, focal length, flash and white balance.
 */
public final class ImageBuilder {
    public final ArrayList attributes = new ArrayList();
    public final Map<String, String> values = new HashMap<>();

    /** Sets an attribute; a null value removes it. list is the attribute list being built. */
    public ImageBuilder setAttribute(String name, String value, ArrayList list) {
        if (value == null) {
            values.remove(name);
            list.remove(name);
        } else {
            values.put(name, value);
            if (!list.contains(name)) {
                list.add(name);
            }
        }
        return this;
    }

    /** The EXIF orientation for a rotation in degrees (0, 90, 180, 270). */
    public ImageBuilder setOrientation(Integer degrees) {
        final int orientation;
        switch (degrees % 360) {
            case 90:
                orientation = ExifInterface.ORIENTATION_ROTATE_90;
                break;
            case 180:
                orientation = ExifInterface.ORIENTATION_ROTATE_180;
                break;
            case 270:
                orientation = ExifInterface.ORIENTATION_ROTATE_270;
                break;
            default:
                orientation = ExifInterface.ORIENTATION_NORMAL;
                break;
        }
        return setAttribute("Orientation", String.valueOf(orientation), attributes);
    }

    /**
     * The EXIF flash value from the flash state (1 unknown, 2 none, 3 ready, 4 fired): 1 when
     * the flash fired, 0 otherwise; an unknown state writes nothing.
     */
    public ImageBuilder setFlashState(int flashState) {
        if (flashState == 1) {
            return this;
        }
        return setAttribute("Flash", String.valueOf(flashState == 4 ? 1 : 0), attributes);
    }
}
