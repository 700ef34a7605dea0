/*
 * Declares one callback that lays out a view group's children.
 */
package unnamed;

import android.view.ViewGroup;

public interface LayoutListenerBase extends LayoutCallback {
	void layoutGroup(ViewGroup vGroup, int childCount, int marginLeft, int aH, int marginTop, int aV, int[] measure);
}
