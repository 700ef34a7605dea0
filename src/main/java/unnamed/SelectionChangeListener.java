/*
 * Keeps the adapter's selectedItems in step with one row's checkbox: checking adds the row's
 * Contact and unchecking removes it, but only while selectionMode is on.
 */
package unnamed;

import android.widget.CompoundButton;

public final class SelectionChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final FareListAdapter owner;
    /**
     * Contact of the row this listener is attached to.
     */
    public final Contact item;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                FareListAdapter fareListAdapter = this.owner;
                // Outside selection mode, check changes are ignored and never reach selectedItems.
                if (fareListAdapter.selectionMode) {
                    if (isChecked) {
                        fareListAdapter.selectedItems.add(this.item);
                    } else {
                        fareListAdapter.selectedItems.remove(this.item);
                    }
                    return;
                }
                return;
            // The default branch runs the same steps as case 0, so kind does not change the
            // outcome.
            default:
                FareListAdapter fareListAdapter2 = this.owner;
                if (fareListAdapter2.selectionMode) {
                    if (isChecked) {
                        fareListAdapter2.selectedItems.add(this.item);
                    } else {
                        fareListAdapter2.selectedItems.remove(this.item);
                    }
                    return;
                }
                return;
        }
    }

    public SelectionChangeListener(FareListAdapter fareListAdapter, Contact contact, int kind) {
        this.kind = kind;
        this.owner = fareListAdapter;
        this.item = contact;
    }
}
