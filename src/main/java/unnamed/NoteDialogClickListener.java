/*
 * Handles the button press that saves a note: it copies the EditText text into the DetailLine the
 * owning fragment holds as its source, then has the fragment commit and finish. Any exception
 * inside is logged under the fragment's tag.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

public final class NoteDialogClickListener implements DialogInterface.OnClickListener {
    public final AddressSearchFragment owner;
    public final EditText editText;

    public NoteDialogClickListener(AddressSearchFragment owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditText editText = this.editText;
        AddressSearchFragment addressSearchFragment = this.owner;
        // source must be a DetailLine, since this cast runs before the try and is not caught.
        DetailLine detailLine = (DetailLine) addressSearchFragment.source;
        try {
            String textString = editText.getText().toString();
            detailLine.note = textString == null ? "" : textString;
            detailLine.rawNote = textString;
            addressSearchFragment.commitAndFinish();
        } catch (Exception e) {
            AppLog.error(addressSearchFragment.tag, "onPositiveClick", e);
        }
    }
}
