/*
 * Enumerates exactly four maps: mode 0 builds each from one row of DeviceTable.groups keyed by
 * name, any other mode yields empty maps.
 */
package unnamed;

import java.util.Enumeration;
import java.util.HashMap;

public final class MapEnumerator implements Enumeration {
    public int index;
    public final int mode;

    public MapEnumerator(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean hasMoreElements() {
        boolean result;
        switch(this.mode) {
            case 0:
                // Both modes stop after four elements, so mode 0 reads rows 0 to 3 only.
                result = this.index < 4;
                break;
            default:
                result = this.index < 4;
        }

        return result;
    }

    @Override
    public final Object nextElement() {
        Object result;
        switch(mode) {
            case 0:
                HashMap map = new HashMap();
                VersionInfo[] arr = DeviceTable.groups[this.index];

                for (VersionInfo o : arr) {
                    VersionInfo x = o;
                    // A later entry with the same name replaces the earlier one.
                    map.put(x.name, x);
                }

                ++this.index;
                result = map;
                break;
            default:
                ++this.index;
                result = new HashMap();
        }

        return result;
    }
}
