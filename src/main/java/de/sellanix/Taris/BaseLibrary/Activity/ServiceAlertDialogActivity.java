/*
 * Shows one alert dialog once the service is ready, building it from the launch intent's
 * "Message", "Title", "Positive", "Negative" and "Neutral" extras. Each button gets an
 * AlertButtonCallback tagged with its own number, so the dialog's form decides which tags can come
 * back. Service events can close, recreate or relaunch the screen. finishWithResult queues the
 * result code on a background task and closes the activity at once.
 */
package de.sellanix.Taris.BaseLibrary.Activity;

import de.sellanix.Taris.BaseLibrary.Manager.AlertManager;

import unnamed.AlertButtonCallback;
import unnamed.AlertDialogBuilder;
import unnamed.AlertDialogParams;
import unnamed.AreaSelectTask;
import unnamed.BaseTitledActivity;
import unnamed.DialogButtonListener;
import unnamed.StringUtils;

public class ServiceAlertDialogActivity extends BaseTitledActivity {

    public static final int DEFAULT_RESULT = RESULT_CANCELED;

    @Override
    public final void initState() {
    }

    @Override
    public final boolean onServiceRequest(final Object request) {
        return true;
    }

    @Override
    public final void onServiceReady() {
        final String message = launchIntent.getStringExtra("Message");
        final String title = launchIntent.getStringExtra("Title");
        final int positive = launchIntent.getIntExtra("Positive", 0);
        final int negative = launchIntent.getIntExtra("Negative", 0);
        final int neutral = launchIntent.getIntExtra("Neutral", 0);

        // A non-empty title wins over all button ids and gives an OK-only dialog with that title.
        // Without a title, the non-zero button ids pick the form: none gives OK only, only
        // Positive gives one button, no Neutral gives two buttons, and anything else gives the
        // full builder below. For example, Positive set with Negative and Neutral at 0 calls
        // showAlert with that single button.
        if (!StringUtils.isNullOrEmpty(title)) {
            final AlertDialogBuilder builder = loadingDialogManager.createBuilder(message, android.R.string.ok, new AlertButtonCallback(this, 0));
            ((AlertDialogParams) builder.params).title = title;
            loadingDialogManager.showDialog(builder.create(), "show (6) - " + message, null, null);
        } else if (positive == 0 && negative == 0 && neutral == 0)
            loadingDialogManager.showAlertWithOk(message, new AlertButtonCallback(this, 1));
        else if (neutral == 0 && negative == 0)
            loadingDialogManager.showAlert(message, positive, new AlertButtonCallback(this, 2));
        else if (neutral == 0)
            loadingDialogManager.showTwoButtonAlert(message, positive, new AlertButtonCallback(this, 2), negative, new AlertButtonCallback(this, 3));
        else {
            final AlertButtonCallback onPositive = new AlertButtonCallback(this, 4),
                    onNegative = new AlertButtonCallback(this, 5),
                    onNeutral = new AlertButtonCallback(this, 6);
            final AlertDialogBuilder builder = loadingDialogManager.createBuilder(message, positive, onPositive);
            final DialogButtonListener negativeListener = new DialogButtonListener(onNegative, 1);
            final AlertDialogParams params = (AlertDialogParams) builder.params;
            // The negative button is added only for a non-zero id. The neutral button is always
            // set, because this branch is reached only when Neutral is non-zero.
            if (negative != 0) {
                params.negativeButtonText = params.context.getText(negative);
                params.negativeButtonListener = negativeListener;
            }
            final DialogButtonListener neutralListener = new DialogButtonListener(onNeutral, 2);
            params.neutralButtonText = params.context.getText(neutral);
            params.neutralButtonListener = neutralListener;
            loadingDialogManager.showDialog(builder.create(), "show (5) - " + message, onNegative, null);
        }
    }

    @Override
    public final void onServiceCallback(final int event) {
        // Events 4, 9 and 33 close the dialog, 6 goes to the launcher, 49 rebuilds the activity,
        // and 51 closes it and starts it again with the same launch intent. Any other event is
        // ignored.
        switch (event) {
            case 4:
            case 9:
            case 33:
                finish();
                break;
            case 6:
                startLauncher();
                break;
            case 49:
                recreate();
                break;
            case 51:
                finish();
                startActivity(launchIntent);
                break;
        }
    }

    /**
     * finish() runs right after the task is queued, so the activity closes without waiting for the
     * task to finish.
     */
    public final void finishWithResult(final int resultCode) {
        StringUtils.runInBackground(new AreaSelectTask(resultCode, 8, this), logTag, "setAlertDialogResult");
        finish();
    }
}
