package unnamed;

/**
 * The progress dialog of a screen, run on the UI thread: kind 0 shows the dialog the service
 * asks for (its error code as the text), kind 1 hides it.
 */
public final class DialogTask implements RemoteTask {
    public final ServiceBoundActivity activity;
    public final int kind;

    public DialogTask(ServiceBoundActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0:
                activity.lifecycleHelper.showCallbackDialog((ILocationService) activity.serviceBinder);
                return;
            default:
                activity.lifecycleHelper.dismissDialog();
        }
    }
}
