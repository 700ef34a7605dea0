package unnamed;

import android.text.InputFilter;
import android.text.method.TransformationMethod;

/**
 * What a text view's emoji helper does; the base leaves filters and transformation as they are.
 */
public abstract class EmojiHelper {

    public void setAllCaps(boolean allCaps) {
    }

    public void setEnabled(boolean enabled) {
    }

    public InputFilter[] getFilters(InputFilter[] filters) {
        return filters;
    }

    public TransformationMethod wrapTransformationMethod(TransformationMethod method) {
        return method;
    }

    public boolean isEnabled() {
        return false;
    }
}
