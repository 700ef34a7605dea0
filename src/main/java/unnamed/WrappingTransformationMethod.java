/*
 * Wraps an optional TransformationMethod and passes its output through EmojiCompat.
 * getTransformation applies the delegate first, or passes the text on unchanged when there is
 * none. It then processes the whole result for emoji. Focus changes are forwarded to the delegate
 * when one is set.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public final class WrappingTransformationMethod implements TransformationMethod {
    public final TransformationMethod delegate;

    public WrappingTransformationMethod(final TransformationMethod delegate) {
        this.delegate = delegate;
    }

    @Override
    public final CharSequence getTransformation(final CharSequence charSequence, final View view) {
        // In a layout editor preview the text is returned untouched, skipping both the delegate
        // and EmojiCompat.
        if (view.isInEditMode()) {
            return charSequence;
        }
        final TransformationMethod delegate = this.delegate;
        CharSequence transformed;
        if (delegate != null) {
            transformed = delegate.getTransformation(charSequence, view);
        }
        else {
            transformed = charSequence;
        }
        CharSequence result = transformed;
        // A null result from the delegate is returned as null without calling EmojiCompat.
        if (transformed != null) {
            result = transformed;
            // Only once the registry has loaded is the text processed.
            if (EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
                // The range from 0 to length() covers the whole transformed text.
                result = EmojiCompat.get().process(transformed, 0, transformed.length());
            }
        }
        return result;
    }

    @Override
    public final void onFocusChanged(final View view, final CharSequence sourceText, final boolean focused, final int direction, final Rect previouslyFocusedRect) {
        final TransformationMethod delegate = this.delegate;
        if (delegate != null) {
            delegate.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }
}
