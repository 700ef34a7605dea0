package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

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

    /**
     * The entries of map ordered by their values, oldest time first, so records stored with an
     * earlier time are handed on before later ones.
     */
    public static ArrayList toEntryList(HashMap map) {
        ArrayList entries = new ArrayList(map.entrySet());
        Collections.sort(entries, new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                return ((Comparable) ((Map.Entry) a).getValue()).compareTo(((Map.Entry) b).getValue());
            }
        });
        return entries;
    }
}
