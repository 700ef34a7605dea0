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

    /**
     * The VAT rate (percent) of a finished trip: the reduced 7 for trips up to 50 km, else 19.
     */
    public static double calculateVatValue(AppConfig config, float distance) {
        return distance <= 50.0f ? 7.0d : 19.0d;
    }
}
