package unnamed;

/**
 * Kind 2: the text of a scanned login QR code logs the driver in, in the background; nothing
 * happens while the service is unbound.
 */
public class DialogListener implements LocationTarget {
    public final MultiModeHandler loginHandler;
    public final int kind;

    public DialogListener(MultiModeHandler loginHandler, int kind) {
        this.loginHandler = loginHandler;
        this.kind = kind;
    }

    @Override
    public void apply(Object code) {
        final ServiceBoundActivity activity = (ServiceBoundActivity) loginHandler.target;
        final ILocationService service = (ILocationService) activity.serviceBinder;
        if (service != null) {
            StringUtils.runInBackground(() -> service.login((String) code), activity.logTag, "loginWithQrCode");
        }
    }
}
