package unnamed;

import android.view.View;
import android.widget.EditText;

import de.sellanix.Taris.BaseLibrary.Activity.SendMessageActivity;
import de.sellanix.Taris.BaseLibrary.R;

/**
 * The send button of the message screen: hands the typed text to the service for the chosen user
 * and closes the screen. An empty message is refused with a hint and nothing is sent.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final SendMessageActivity activity;
    public final EditText messageText;
    public final CoDriverItem target;
    public final int kind;

    public ButtonClickListener(SendMessageActivity activity, EditText messageText, CoDriverItem target, int kind) {
        this.activity = activity;
        this.messageText = messageText;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        final String text = messageText.getText().toString();
        if (StringUtils.isBlank(text)) {
            AppUtils.showToast(R.string.message_empty);
            return;
        }
        StringUtils.runInBackground(() -> {
            final ILocationService service = (ILocationService) activity.serviceBinder;
            if (service != null) {
                service.sendMessage(target.userId, text, target.userName);
                activity.finish();
            }
        }, activity.logTag, "sendMessage");
    }
}
