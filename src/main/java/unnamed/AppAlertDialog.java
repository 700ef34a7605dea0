package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's alert dialog, built by AlertDialogBuilder from its AlertDialogParams.
 */
public class AppAlertDialog extends AlertDialog {

    public AppAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Takes over what the params hold: title, icon, message, custom view, the three buttons and
     * whether the dialog can be cancelled.
     */
    public final void apply(AlertDialogParams params) {
        if (params.title != null)
            setTitle(params.title);
        if (params.icon != null)
            setIcon(params.icon);
        if (params.message != null)
            setMessage(params.message);
        if (params.view != null)
            setView(params.view);
        else if (params.viewLayoutResId != 0)
            setView(params.inflater.inflate(params.viewLayoutResId, null));
        setButton(DialogInterface.BUTTON_POSITIVE, params.positiveButtonText, params.positiveButtonListener);
        setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeButtonText, params.negativeButtonListener);
        setButton(DialogInterface.BUTTON_NEUTRAL, params.neutralButtonText, params.neutralButtonListener);
        setCancelable(params.cancelable);
        if (params.cancelable)
            setCanceledOnTouchOutside(true);
    }

    @Override
    public final void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        // A button without text is left out.
        if (text != null)
            super.setButton(whichButton, text, listener);
    }
}
