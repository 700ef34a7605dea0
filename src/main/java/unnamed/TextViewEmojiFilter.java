package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

/**
 * The input filter an emoji helper adds to its text view: text typed or set into the view is
 * passed through the emoji registry, so emoji in it show as emoji spans.
 */
public final class TextViewEmojiFilter implements InputFilter {
    public final TextView textView;

    public TextViewEmojiFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // In the layout editor preview, or before the registry is ready (load state 1), the text is
        // taken as it is (null keeps the source).
        if (textView.isInEditMode() || EmojiCompat.get().getLoadState() != 1) {
            return null;
        }
        if (start == end) {
            return null;
        }
        CharSequence text = (start == 0 && end == source.length()) ? source : source.subSequence(start, end);
        return EmojiCompat.get().process(text, 0, text.length());
    }
}
