package unnamed;

import android.telephony.SubscriptionManager;

/** The phone number of the default subscription, read the way API 33 and later ask for it. */
public final class SubscriptionHelper {
    private SubscriptionHelper() {
    }

    public static String getLine1Number(SubscriptionManager subscriptionManager) {
        return subscriptionManager.getPhoneNumber(SubscriptionManager.getDefaultSubscriptionId());
    }
}
