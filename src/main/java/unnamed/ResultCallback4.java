/*
 * Callback pair for a licence flow sharing host, listener, session and service. apply shows a
 * message when no account exists, or requests the account with the host's credentials and a
 * PurchaseCallback; handle parses a JSON licence list, showing a message if it is empty or
 * otherwise retrying a CallbackRunnable until the host's signal.
 */
package unnamed;

import de.sellanix.TarisMobile2.MobileService;

import org.json.JSONArray;

public final class ResultCallback4 implements LicenseCallback, ActionHandler {
    public final LicenseHost host;
    public final MessageQueue listener;
    public final CompatHolder session;
    public final MobileService service;

    public ResultCallback4(LicenseHost host, MessageQueue listener, CompatHolder session, MobileService service) {
        this.host = host;
        this.listener = listener;
        this.session = session;
        this.service = service;
    }

    @Override
    public void apply(Object result, Object payload) {
        // result must be a Boolean and payload a String, or the casts throw ClassCastException; a
        // null result throws NullPointerException on unboxing.
        boolean hasAccount = ((Boolean) result).booleanValue();
        String buyerId = (String) payload;
        MessageQueue listener = this.listener;
        CompatHolder session = this.session;
        MobileService service = this.service;
        if (!hasAccount) {
            AppUtils.showMessage(listener, session, service, 2131886250);
            return;
        }
        LicenseHost host = this.host;
        AppUtils.requestAccount(host.accountId, host.accountKey, buyerId,
                new PurchaseCallback(host, listener, session, service, buyerId));
    }

    @Override
    public void handle(Object listener, Object session, Object service) {
        // Despite the parameter names, the arguments are a JSON text, a user id string and an
        // Integer seat id, in that order.
        String appId = (String) listener;
        String userId = (String) session;
        Integer seatId = (Integer) service;
        MobileService mobileService = this.service;
        CompatHolder compatHolder = this.session;
        MessageQueue messageQueue = this.listener;
        JSONArray licenses = AppUtils.parseJsonArray(appId);
        // A null from parseJsonArray and an empty array both lead to the message, so no runnable
        // is queued.
        if (licenses == null || licenses.length() == 0) {
            AppUtils.showMessage(messageQueue, compatHolder, mobileService, 2131886254);
        } else {
            LicenseHost host = this.host;
            FlatRateTripState.retryUntilSignaled(new CallbackRunnable(host, appId, userId, seatId, 1), host.signal);
        }
    }
}
