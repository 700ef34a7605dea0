package unnamed;

import android.content.Context;

import androidx.appcompat.widget.SearchView;

/**
 * The text field of a search view that remembers a keyboard request made before it was shown
 * (mHasPendingShowSoftInputRequest), so the posted runnable shows the keyboard then.
 */
public class SearchInput extends SearchView.SearchAutoComplete {
    public boolean mHasPendingShowSoftInputRequest;

    public SearchInput(Context context) {
        super(context);
    }
}
