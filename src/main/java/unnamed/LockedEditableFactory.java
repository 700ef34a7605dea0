/*
 * Editable factory that wraps the text in a ClassEditable over the static editableClass when that
 * is set, and falls back to the platform's default Editable when it is not.
 */
package unnamed;

import android.text.Editable;

public final class LockedEditableFactory extends Editable.Factory {
    public static final Object LOCK = new Object();
    public static volatile LockedEditableFactory instance;
    public static Class editableClass;

    @Override
    public final Editable newEditable(final CharSequence charSequence) {
        if (LockedEditableFactory.editableClass != null) {
            return new ClassEditable(LockedEditableFactory.editableClass, charSequence);
        }
        return super.newEditable(charSequence);
    }

}
