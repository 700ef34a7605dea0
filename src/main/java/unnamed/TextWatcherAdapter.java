package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

/**
 * Watches an edit field and turns newly typed emoji sequences into emoji spans while enabled.
 * When the emoji data is still loading, the field is refreshed once loading has finished.
 */
public final class TextWatcherAdapter implements TextWatcher {
    public final EditText editText;
    public boolean enabled = true;
    public EmojiCompat.InitCallback initCallback;

    public TextWatcherAdapter(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (editText.isInEditMode() || !enabled || !EmojiCompat.isConfigured()) {
            return;
        }
        // Only insertions are processed; deleting text leaves the spans as they are.
        if (before <= count && s instanceof Spannable) {
            switch (EmojiCompat.get().getLoadState()) {
                case EmojiCompat.LOAD_STATE_SUCCEEDED:
                    EmojiCompat.get().process(s, start, start + count);
                    break;
                case EmojiCompat.LOAD_STATE_LOADING:
                case EmojiCompat.LOAD_STATE_DEFAULT:
                    if (initCallback == null) {
                        initCallback = new EmojiCompat.InitCallback() {
                            @Override
                            public void onInitialized() {
                                refreshText(editText, EmojiCompat.LOAD_STATE_SUCCEEDED);
                            }
                        };
                    }
                    EmojiCompat.get().registerInitCallback(initCallback);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Once the emoji data has loaded, the whole text of an attached field is processed, keeping
     * the selection where it was.
     */
    public static void refreshText(EditText editText, int loadState) {
        if (loadState == EmojiCompat.LOAD_STATE_SUCCEEDED && editText != null && editText.isAttachedToWindow()) {
            final Editable text = editText.getEditableText();
            final int start = Selection.getSelectionStart(text);
            final int end = Selection.getSelectionEnd(text);
            EmojiCompat.get().process(text);
            if (start >= 0 && end >= 0) {
                Selection.setSelection(text, start, end);
            } else if (start >= 0) {
                Selection.setSelection(text, start);
            } else if (end >= 0) {
                Selection.setSelection(text, end);
            }
        }
    }
}
