package unnamed;

import android.view.View;

import de.sellanix.Taris.DriverLibrary.Activity.PrintActivity;

/**
 * The two buttons of the print screen: 0 prints the receipt (once per screen, see TaskDispatcher2
 * kind 19), 1 goes back to the receipt output choice.
 */
public final class PrintActionListener implements View.OnClickListener {
    public final PrintActivity activity;
    public final int kind;

    public PrintActionListener(PrintActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            new TaskDispatcher2(19, activity).run();
            return;
        }
        activity.allowsBackNavigation();
    }
}
