/*
 * Handles taps on a multi-choice dialog list. It first copies the tapped row's checked state from
 * the list view into the owner's checkedItems array, if there is one. It then passes the dialog
 * interface, the position and that state to the owner's dialogViewHolder callback.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertController;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {

    public final AlertController.RecycleListView listView;

    public final AlertDialogParams owner;

    public final AlertDialogHelper listHolder;

    public ListItemClickListener(final AlertDialogParams owner, final AlertController.RecycleListView recycleListView, final AlertDialogHelper helper) {
        this.owner = owner;
        this.listView = recycleListView;
        this.listHolder = helper;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        final boolean[] checkedItems = this.owner.checkedItems;

        // 同步选中状态数组与列表的选中状态
        if (checkedItems != null) {
            // The row position is used directly as the array index, so checkedItems must have more
            // entries than the list has rows.
            checkedItems[position] = this.listView.isItemChecked(position);
        }

        // 通知多选点击回调
        this.owner.dialogViewHolder.onClick(this.listHolder.dialogInterface, position, this.listView.isItemChecked(position));
    }
}
