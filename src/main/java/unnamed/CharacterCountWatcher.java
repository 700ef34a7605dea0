package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import de.sellanix.Taris.BaseLibrary.R;

/**
 * Shows how many of the 160 characters of a message are left while it is typed.
 */
public final class CharacterCountWatcher implements TextWatcher {
    public final ServiceBoundActivity activity;
    public final TextView characterCount;
    public final EditText messageText;

    public CharacterCountWatcher(ServiceBoundActivity activity, TextView characterCount, EditText messageText) {
        this.activity = activity;
        this.characterCount = characterCount;
        this.messageText = messageText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        characterCount.setText(activity.getString(R.string.message_char_count, 160 - messageText.length()));
    }
}
