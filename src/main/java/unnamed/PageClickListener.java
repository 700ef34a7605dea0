/*
 * On each click, moves the fragment's selectedIndex one page and reports the result through the
 * callback; the fragment and this listener share that field.
 */
package unnamed;

import android.view.View;

/**
 * Direction 0 pages back, any other direction pages forward (20 entries per page).
 */
public final class PageClickListener implements View.OnClickListener {

    public final ListPageFragment state;
    public final CallbackDispatcher callback;
    public final int direction;

    public PageClickListener(ListPageFragment listPageFragment, CallbackDispatcher callback, int direction) {
        this.direction = direction;
        this.state = listPageFragment;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        int selectedIndex;
        switch (this.direction) {
            case 0:
                selectedIndex = this.state.selectedIndex;
                // On page 0 a back click changes nothing and does not call the callback.
                if (selectedIndex > 0) {
                    selectedIndex--;
                    this.state.selectedIndex = selectedIndex;
                    callback.apply(selectedIndex);
                }
                break;
            default:
                // The page count is firstVisibleIndex / 20 rounded up: 45 gives 3 pages (0 to 2).
                // From page 2 a forward click sends -1 and leaves selectedIndex at 2.
                if (this.state.selectedIndex + 1 < Math.ceil(this.state.firstVisibleIndex / 20.0)) {
                    selectedIndex = this.state.selectedIndex + 1;
                    this.state.selectedIndex = selectedIndex;
                }
                else {
                    selectedIndex = -1;
                }
                callback.apply(selectedIndex);
                break;
        }

    }
}
