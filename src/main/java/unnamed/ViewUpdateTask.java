/*
 * Shows the outcome of an operation on a BaseDialogActivity. It stops the spinner, sets the title
 * to messageRes, then switches the icon and buttons for success or failure.
 */
package unnamed;

import android.view.View;

public final class ViewUpdateTask implements RemoteTask {

    public final BaseDialogActivity screen;
    public final boolean success;
    public final boolean showRetry;
    public final int messageRes;

    public ViewUpdateTask(final BaseDialogActivity activity, final int messageId, final boolean operationSuccess, final boolean offerRetry) {

        screen = activity;
        messageRes = messageId;
        success = operationSuccess;
        showRetry = offerRetry;
    }

    @Override
    public final void execute() {

        final BaseDialogActivity ui = screen;
        ui.spinner.stop();
        ui.titleText.setText(messageRes);

        if (success) {

            // With showRetry, the success path sets ui.flag, shows the content group and relabels
            // the secondary button as retry, hiding the primary one.
            if (showRetry) {
                ui.flag = true;
                ui.contentGroup.setVisibility(View.VISIBLE);
                ui.secondaryButton.setText(R.string.result_retry);
                ui.hidePrimaryButton();
            }

            // The check mark is shown only when the logo is gone; a visible logo leaves the hint
            // image untouched.
            if (ui.logoImage.getVisibility() == View.GONE) {

                ui.hintImage.setVisibility(View.VISIBLE);
                ui.hintImage.setBackground(ui.resources.getDrawable(R.drawable.bg_choice));
                ui.hintImage.setImageResource(R.drawable.ic_check);
            }
        } else {

            // Failure always shows an OK button and replaces the logo with the attention icon.
            ui.contentGroup.setVisibility(View.VISIBLE);
            ui.secondaryButton.setText(R.string.result_ok);
            ui.logoImage.setVisibility(View.GONE);
            ui.hintImage.setVisibility(View.VISIBLE);
            ui.hintImage.setBackground(ui.resources.getDrawable(R.drawable.bg_attention));
            ui.hintImage.setImageResource(R.drawable.ic_attention);
        }
    }
}
