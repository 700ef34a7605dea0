package unnamed;

import android.os.Bundle;

/**
 * Bundle helpers of the map view.
 */
public final class ByteTableOps {
    private ByteTableOps() {
    }

    /**
     * Copies every entry of from into to, replacing entries under the same key.
     */
    public static void copyBundle(Bundle from, Bundle to) {
        if (from != null && to != null) {
            to.putAll(from);
        }
    }
}
