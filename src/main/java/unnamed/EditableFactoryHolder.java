package unnamed;

import android.text.Editable;

import androidx.emoji2.text.SpannableBuilder;

/**
 * The one editable factory of the emoji edit fields: their text keeps emoji spans intact while
 * the layout's change watcher (editableClass, when the platform has it) sees the edits.
 */
public final class EditableFactoryHolder extends Editable.Factory {
    public static final Object LOCK = new Object();
    public static volatile EditableFactoryHolder instance;
    public static Class<?> editableClass;

    @Override
    public Editable newEditable(CharSequence source) {
        if (editableClass != null) {
            return SpannableBuilder.create(editableClass, source);
        }
        return super.newEditable(source);
    }
}
