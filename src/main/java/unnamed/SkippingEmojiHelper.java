/*
 * Wraps an EmojiSupportHelper built for the given TextView and passes the EmojiHelper setters,
 * filters and transformation calls through to it.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

/**
 * Every call goes to the delegate only while EmojiCompat is configured. Otherwise the
 * inputs are returned unchanged.
 */
public final class SkippingEmojiHelper extends EmojiHelper {
    public final EmojiSupportHelper delegate;

    public SkippingEmojiHelper(TextView textView) {
        this.delegate = new EmojiSupportHelper(textView);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        if (!(EmojiCompat.isConfigured())) {
            // While EmojiCompat is unconfigured, the value is dropped rather than stored, so the
            // delegate keeps its earlier state.
            return;
        }
        this.delegate.setEnabled(enabled);
    }

    @Override
    public final void setAllCaps(boolean allCaps) {
        if (!(EmojiCompat.isConfigured())) {
            return;
        }
        this.delegate.setAllCaps(allCaps);
    }

    @Override
    public final InputFilter[] getFilters(InputFilter[] inputFilterArr) {
        if (!(EmojiCompat.isConfigured())) {
            return inputFilterArr;
        }
        return this.delegate.getFilters(inputFilterArr);
    }

    @Override
    public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        if (!(EmojiCompat.isConfigured())) {
            return transformationMethod;
        }
        return this.delegate.wrapTransformationMethod(transformationMethod);
    }

    @Override
    public final boolean isEnabled() {
        // Reads the delegate's flag directly, without the configuration check, so it reports the
        // delegate's state even when EmojiCompat is not configured.
        return this.delegate.enabled;
    }
}
