/*
 * Reprocesses a text view's content through EmojiCompat after the fact, but only while the given
 * filter is still among the view's input filters and the view is attached to a window. Both the
 * view and the filter are held weakly, so the task does nothing once either has been collected.
 * When processing returns a different text object, that text is set on the view and the selection
 * read from it is reapplied.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class TextFilterRefresher extends AbstractBackgroundTask {
    public final WeakReference viewRef;
    public final WeakReference filterRef;

    public TextFilterRefresher(TextView view, TextInputFilter filter) {
        this.viewRef = new WeakReference<>(view);
        this.filterRef = new WeakReference<>(filter);
    }

    // Re-processes the view's text if the filter is still installed, keeping the selection.
    @Override
    public final void runInBackground() {
        InputFilter filter;
        TextView view = (TextView) this.viewRef.get();
        if (view != null && (filter = (InputFilter) this.filterRef.get()) != null) {
            InputFilter[] filters = view.getFilters();
            if (filters != null) {
                for (int i = 0; i < filters.length; i++) {
                    // This is an identity comparison, so a filter that was removed and replaced by
                    // another instance does not trigger the refresh.
                    if (filters[i] == filter) {
                        if (view.isAttachedToWindow()) {
                            CharSequence text = view.getText();
                            EmojiCompat registry = EmojiCompat.get();
                            // A null text is processed with length 0; getting the same object back
                            // means nothing changed, so setText is skipped.
                            CharSequence processed = registry.process(text, 0, text == null ? 0 : text.length());
                            if (text == processed) {
                                return;
                            }
                            // Positions are read from the processed text before setText and
                            // applied back to that same object. -1 marks a missing end, so only
                            // valid ends are restored, collapsing to a cursor when just one is
                            // present.
                            int selectionStart = Selection.getSelectionStart(processed);
                            int selectionEnd = Selection.getSelectionEnd(processed);
                            view.setText(processed);
                            if (processed instanceof Spannable) {
                                Spannable spannable = (Spannable) processed;
                                if (selectionStart >= 0 && selectionEnd >= 0) {
                                    Selection.setSelection(spannable, selectionStart, selectionEnd);
                                    return;
                                } else if (selectionStart >= 0) {
                                    Selection.setSelection(spannable, selectionStart);
                                    return;
                                } else if (selectionEnd >= 0) {
                                    Selection.setSelection(spannable, selectionEnd);
                                    return;
                                } else {
                                    return;
                                }
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                }
            }
        }
    }
}
