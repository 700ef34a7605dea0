package unnamed;

import android.graphics.Rect;

/**
 * The part of the sensor a preview shows; written under this holder's lock.
 */
public class SizeHolder {
    public Rect cropRect;
}
