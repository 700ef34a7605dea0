package unnamed;

import android.window.OnBackInvokedCallback;

/**
 * Kind 1: the back callback of a ServiceBoundActivity from API 33 on. It applies the checks that
 * onBackPressed skips there: back closes the screen only when not blocked and allowed.
 */
public final class BackInvokeCallback implements OnBackInvokedCallback {
    public final int kind;
    public final ServiceBoundActivity activity;

    public BackInvokeCallback(int kind, ServiceBoundActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onBackInvoked() {
        ServiceBoundActivity activity = this.activity;
        if (!activity.isBackBlocked() && activity.allowsBackNavigation())
            activity.onBackPressed();
    }
}
