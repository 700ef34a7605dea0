package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Collection;

/**
 * Filters items by the typed text off the UI thread (TaskRunnable kind 18) and shows the
 * matching ones through accept on the UI thread.
 */
public abstract class CollectionFilterTextWatcher implements TextWatcher, CollectionConsumer {
    public Collection items;

    public CollectionFilterTextWatcher(Collection items) {
        this.items = items;
    }

    /** The text of item the filter is matched against. */
    public String getFilterText(Object item) {
        return String.valueOf(item);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        new Thread(new TaskRunnable(18, this, s.toString()), "CollectionFilterTextWatcher").start();
    }
}
