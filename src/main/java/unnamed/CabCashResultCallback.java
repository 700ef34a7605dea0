package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

/**
 * action 0 handles an activity result. Any other action treats its argument as a Boolean outcome.
 */
public final class CabCashResultCallback implements DismissListener, ResultCallback, ResultHandler {
    public final int action;
    public final MultiModeHandler2 handler;

    public CabCashResultCallback(MultiModeHandler2 multiModeHandler, int action) {
        this.action = action;
        this.handler = multiModeHandler;
    }

    @Override
    public final void apply(Object result) {
        switch (this.action) {
            case 0:
                StartedActivityResult activityResult = (StartedActivityResult) result;
                ((CabCashPaymentManager) this.handler.secondary).processResult(new ActivityResult(activityResult.resultCode, activityResult.data), new CabCashResultCallback(this.handler, 1), new CabCashResultCallback(this.handler, 2));
                return;
            default:
                boolean booleanValue = ((Boolean) result).booleanValue();
                CabCashPaymentManager cabCashPaymentManager = (CabCashPaymentManager) this.handler.secondary;
                // true finishes the activity. false clears started and shows a dialog instead.
                if (booleanValue) {
                    cabCashPaymentManager.finishActivity();
                    return;
                }
                cabCashPaymentManager.started = false;
                cabCashPaymentManager.activityManager.showAlert(cabCashPaymentManager.pendingReference, R.string.CabCash_Close, new ManagerTask(cabCashPaymentManager, 3));
                return;
        }
    }

    @Override
    public final Boolean matchIntentResult(Boolean success, Object target, Object data) {
        ResultTarget resultTarget = (ResultTarget) target;
        Intent intent = (Intent) data;
        CabCashPaymentManager cabCashPaymentManager = (CabCashPaymentManager) this.handler.secondary;
        if (success.booleanValue()) {
            int intExtra = intent.getIntExtra("count", 0);
            if (intExtra != 0) {
                AppUtils.showToastText(cabCashPaymentManager.pendingReference = ((BaseTitledActivity) cabCashPaymentManager.context).getString(R.string.CabCash_OpenTransactions, Integer.valueOf(intExtra)));
                resultTarget.reset();
                return Boolean.FALSE;
            }
            resultTarget.open();
            return Boolean.TRUE;
        }
        resultTarget.reset();
        return Boolean.FALSE;
    }
}
