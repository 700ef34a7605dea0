package unnamed;

import android.app.Activity;

import de.sellanix.Taris.DriverLibrary.Activity.PrinterListDialog;

/**
 * The answer to a handler's prompt; kind 0 confirms the printer the list dialog found and
 * closes the dialog with success.
 */
public final class PromptAction implements RemoteTask {
    public final MultiModeHandler handler;
    public final int kind;

    public PromptAction(MultiModeHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void execute() {
        switch (kind) {
            case 0: {
                PrinterListDialog dialog = (PrinterListDialog) handler.target;
                dialog.setResult(Activity.RESULT_OK);
                dialog.finish();
                return;
            }
            default:
                return;
        }
    }
}
