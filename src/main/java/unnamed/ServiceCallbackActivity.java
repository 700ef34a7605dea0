package unnamed;

import android.content.Intent;
import android.os.RemoteException;

/**
 * Base of a start screen that works with the service as soon as it is bound: onServiceReady gets
 * the bound service, and openMainScreen goes on to the job overview, closing the start screen.
 */
public abstract class ServiceCallbackActivity extends BaseTitledActivity {

    /** Runs once the service is bound, with the bound service. */
    public abstract void onServiceReady(ILocationService binder) throws RemoteException;

    @Override
    public boolean onServiceRequest(Object request) throws RemoteException {
        onServiceReady((ILocationService) request);
        return true;
    }

    @Override
    public void onServiceCallback(int action) {
    }

    public final void openMainScreen() {
        startActivity(new Intent().setClassName(this, BaseLoginActivity.HOME_SCREEN));
        finish();
    }
}
