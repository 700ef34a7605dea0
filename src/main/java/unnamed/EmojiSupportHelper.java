package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

/**
 * Keeps the text view's input filters and transformation method in line with the enabled flag.
 */
public final class EmojiSupportHelper extends EmojiHelper {
    public final TextView textView;
    public final TextViewEmojiFilter filter;
    public boolean enabled;

    public EmojiSupportHelper(TextView view) {
        this.textView = view;
        enabled = true;
        filter = new TextViewEmojiFilter(textView);
    }

    @Override
    public final void setAllCaps(boolean checked) {
        // An unchecked state leaves the current transformation method unchanged.
        if (checked) {
            textView.setTransformationMethod(wrapTransformationMethod(textView.getTransformationMethod()));
        }
    }

    @Override
    public final boolean isEnabled() { return enabled; }

    @Override
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        final TextView view = textView;
        // Both the transformation method and the filters are reapplied, so a toggle adds or
        // removes both.
        view.setTransformationMethod(wrapTransformationMethod(view.getTransformationMethod()));
        view.setFilters(getFilters(view.getFilters()));
    }

    /**
     * Adds the emoji filter when enabled, removes it otherwise.
     */
    @Override
    public final InputFilter[] getFilters(final InputFilter[] filters) {
        if (!enabled) {
            // collect indices of the emoji filter
            SparseArray<InputFilter> indicesToModify = new SparseArray<>(1);
            for (int i = 0; i < filters.length; i++) {
                final InputFilter filter = filters[i];
                // Removal matches any TextViewEmojiFilter instance, while the add path below
                // checks only for this helper's own filter.
                if (filter instanceof TextViewEmojiFilter) {
                    indicesToModify.put(i, filter);
                }
            }

            if (indicesToModify.size() == 0) {
                // With nothing to remove, the same array comes back uncopied.
                return filters;
            }

            // create a new array copy which doesn't have the emoji filter
            final int size = indicesToModify.size();
            final InputFilter[] result = new InputFilter[filters.length - size];
            int removed = 0;
            // remove items from filters array
            for (int i = 0; i < filters.length; i++) {
                // ignore filters to be removed
                if (indicesToModify.indexOfKey(i) >= 0) {
                    removed++;
                    continue;
                }

                // Later filters shift left by the number skipped so far. Example: [A, E, B] with E
                // at index 1 gives [A, B].
                result[i - removed] = filters[i];
            }

            return result;
        }

        final int numFilters = filters.length;

        // check if the emoji filter exists
        for (int i = 0; i < numFilters; i++) {
            final InputFilter filter = filters[i];
            if (filter == this.filter) {
                // no need to check further
                return filters;
            }
        }

        // the emoji filter doesn't exist, append to end
        final InputFilter[] newArray = new InputFilter[numFilters + 1];
        // A new array is built, so the caller's array is never modified. The filter always goes
        // last.
        System.arraycopy(filters, 0, newArray, 0, numFilters);
        newArray[numFilters] = this.filter;
        return newArray;
    }

    /**
     * Wraps the transformation method when enabled and unwraps it otherwise;
     * password transformations are left as they are.
     */
    @Override
    public final TransformationMethod wrapTransformationMethod(TransformationMethod method) {
        if (enabled) {
            // Already wrapped methods are returned as is, so wrapping never nests. Password
            // transformations are never wrapped.
            return method instanceof WrappingTransformationMethod
                    ? method
                    : (method instanceof PasswordTransformationMethod ? method : new WrappingTransformationMethod(method));
        } else {
            // Only one level of wrapping is removed.
            return (method instanceof WrappingTransformationMethod)
                    ? ((WrappingTransformationMethod) method).delegate
                    : method;
        }
    }
}
