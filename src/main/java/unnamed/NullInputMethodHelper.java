/*
 * A do-nothing InputMethodHelper shared through INSTANCE. Whatever manager is passed, it reports
 * it as inactive and returns null for both the lock and the served view.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class NullInputMethodHelper extends InputMethodHelper {
    public static final NullInputMethodHelper INSTANCE = new NullInputMethodHelper();

    @Override
    public boolean isActive(InputMethodManager manager) {
        return false;
    }

    @Override
    public Object getLock(InputMethodManager manager) {
        return null;
    }

    @Override
    public View getServedView(InputMethodManager manager) {
        return null;
    }
}
