package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * Collects a dialog's parts in params; create builds the AppAlertDialog from them.
 */
public final class AlertDialogBuilder {
    public final AlertDialogParams params;
    public final int themeResId;

    public AlertDialogBuilder(Context context) {
        this(context, 0);
    }

    public AlertDialogBuilder(Context context, int themeResId) {
        this.themeResId = themeResId;
        this.params = new AlertDialogParams(new ContextThemeWrapper(context, themeResId));
    }

    public AppAlertDialog create() {
        AlertDialogParams params = this.params;
        AppAlertDialog dialog = new AppAlertDialog(params.context.getBaseContext(), themeResId);
        dialog.apply(params);
        return dialog;
    }
}
