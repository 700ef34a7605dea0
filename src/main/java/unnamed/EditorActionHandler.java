/*
 * Handles a text view's editor action for one of two targets, chosen by kind. Kind 0 starts an
 * address search on the search fragment; any other kind calls login on the start screen activity.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import de.sellanix.Taris.BaseLibrary.Activity.StartscreenActivity;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final Object target;
    public final int kind;

    public EditorActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (kind) {
            case 0: {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((AddressSearchFragment) target).performSearch();
                }
                // Returns true for every action under kind 0, including non-search ones, so those
                // are consumed and do nothing.
                return true;
            }
            default: {
                ((StartscreenActivity) target).login();
                return true;
            }
        }
    }
}
