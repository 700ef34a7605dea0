package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class ContentReceiver {
  /**
   * Inserts the clip items of the given content into the editable text of the given view.
   * The first item replaces the current selection, further items follow on new lines.
   *
   * @param view A text view that receives the content.
   * @param payload The content to insert and related metadata.
   *
   * @return The payload itself for content from the keyboard (input method), otherwise null.
   */
  public static ContentPayload onReceive(View view,
                                                  ContentPayload payload) {
    if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
      Log.d("ReceiveContent", "onReceive: " + payload);
    }
    if (payload.compat.getSource() == 2) {
      // keyboard (input method) content is left to the default handling
      return payload;
    }

    final ClipData clip = payload.compat.getClip();
    final int flags = payload.compat.getFlags();
    // The view must be a TextView holding Editable text, otherwise the casts throw.
    final TextView tv = (TextView) view;
    final Editable editable = (Editable) tv.getText();
    final Context context = tv.getContext();
    boolean didFirst = false;
    for (int i = 0; i < clip.getItemCount(); i++) {
      final ClipData.Item item = clip.getItemAt(i);
      final CharSequence itemText;
      if ((flags & 1) != 0) { // plain text requested
        final CharSequence text = item.coerceToText(context);
        // Plain text drops spans by turning styled text into a String.
        itemText = (text instanceof Spanned) ? text.toString() : text;
      } else {
        itemText = item.coerceToStyledText(context);
      }
      if (itemText != null) {
        if (!didFirst) {
          final int selStart = Selection.getSelectionStart(editable);
          final int selEnd = Selection.getSelectionEnd(editable);
          // The selection may be -1 or reversed. It is clamped to 0 and ordered, so start 5 and
          // end 2 replace the range 2..5.
          final int min = Math.max(0, Math.min(selStart, selEnd));
          final int max = Math.max(0, Math.max(selStart, selEnd));
          // The cursor sits at the end of the range being replaced, so after the replace it
          // follows the inserted text, where later items are appended.
          Selection.setSelection(editable, max);
          editable.replace(min, max, itemText);
          didFirst = true;
        } else {
          // adds \n to ensure each chunk is pasted on a new line.
          editable.insert(Selection.getSelectionEnd(editable), "\n");
          editable.insert(Selection.getSelectionEnd(editable), itemText);
        }
      }
    }
    // Non-drag content always counts as fully consumed, even when the clip is empty or every item
    // gives null text.
    return null;
  }
}
