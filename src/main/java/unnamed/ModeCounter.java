/*
 * Counts how often each int key occurs and reports the keys that occur most often.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ModeCounter {
    public final HashMap counts = new HashMap();

    // Returns every key that shares the highest count.
    public final int[] modes() {
        ArrayList modeKeys = new ArrayList();
        // Starting below any real count makes the first entry always set the maximum. With counts
        // {3:2, 5:2, 7:1}, keys 3 and 5 are returned in HashMap iteration order, which is
        // unspecified; an empty map collects no keys.
        int maxCount = -1;
        Set entries = this.counts.entrySet();
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            int count = ((Integer) entry.getValue()).intValue();
            if (count > maxCount) {
                maxCount = ((Integer) entry.getValue()).intValue();
                modeKeys.clear();
                modeKeys.add(entry.getKey());
            } else if (((Integer) entry.getValue()).intValue() == maxCount) {
                modeKeys.add(entry.getKey());
            }
        }
        return ResponseParser.toIntArray(modeKeys);
    }

    public final void increment(int key) {
        Integer integer = Integer.valueOf(key);
        Integer currentCount = (Integer) this.counts.get(integer);
        // A key not seen yet counts from 0, so its first increment stores 1.
        if (currentCount == null) {
            currentCount = 0;
        }
        Integer newCount = Integer.valueOf(currentCount.intValue() + 1);
        this.counts.put(Integer.valueOf(key), newCount);
    }
}
