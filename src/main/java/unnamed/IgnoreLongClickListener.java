/*
 * Answers every long click on an adapter item by reporting it consumed, without doing anything
 * else.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class IgnoreLongClickListener implements AdapterView.OnItemLongClickListener {

    @Override
    public final boolean onItemLongClick(final AdapterView adapterView, final View view, final int position, final long id) {
        return true;
    }

}
