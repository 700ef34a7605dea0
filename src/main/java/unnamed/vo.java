package unnamed;

import android.util.ArrayMap;

import java.util.HashSet;

/**
 * Stand-in for the camera library's state callback registry under its shortened name: the
 * callbacks (b) and the executor each runs on (c).
 */
public final class vo {
    public final Object b = new HashSet();
    public final Object c = new ArrayMap();
}
