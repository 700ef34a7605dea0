package unnamed;

import androidx.emoji2.text.EmojiCompat;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Runs the delegate's transformation, if any, then passes the result through the registry.
 */
public final class WrappingTransformationMethod implements TransformationMethod {
    public final TransformationMethod delegate;

    public WrappingTransformationMethod(final TransformationMethod delegate) {
        this.delegate = delegate;
    }

    @Override
    public final CharSequence getTransformation(final CharSequence charSequence, final View view) {
        // In the layout editor preview, the raw text is returned and neither step runs.
        if (view.isInEditMode()) {
            return charSequence;
        }
        final TransformationMethod delegate = this.delegate;
        CharSequence transformed;
        if (delegate != null) {
            transformed = delegate.getTransformation(charSequence, view);
        }
        else {
            // A null delegate leaves the text unchanged.
            transformed = charSequence;
        }
        CharSequence result = transformed;
        if (transformed != null) {
            result = transformed;
            // load state 1: the registry is ready to process text
            if (EmojiCompat.get().getLoadState() == 1) {
                // Processes the whole text, from 0 to its length; in any other load state the text
                // is passed on as is.
                result = EmojiCompat.get().process(transformed, 0, transformed.length());
            }
        }
        return result;
    }

    @Override
    public final void onFocusChanged(final View view, final CharSequence charSequence, final boolean b, final int n, final Rect rect) {
        final TransformationMethod delegate = this.delegate;
        if (delegate != null) {
            // Focus changes are only forwarded; with no delegate they are ignored.
            delegate.onFocusChanged(view, charSequence, b, n, rect);
        }
    }
}
