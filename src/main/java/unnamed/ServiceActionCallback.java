/*
 * Dialog callback whose actionType selects one of three steps around a login that is already
 * running. Any type other than 0 or 1 shows a yes/no dialog with the Login_AlreadyRunning text and
 * wires it to two new instances, of type 0 and type 1. Each of those first releases the holder's
 * dialogLatch; then type 0 disconnects, and type 1 calls restoreProgress on the service's
 * apiHelper.
 */
package unnamed;

import de.sellanix.TarisMobile2.MobileService;

public final class ServiceActionCallback implements DialogCallback
{
    public final LoginController serviceHolder;
    public final int actionType;

    public ServiceActionCallback(LoginController serviceHolder, int actionType)
    {
        this.actionType = actionType;
        this.serviceHolder = serviceHolder;
    }

    @Override
    public final void invoke()
    {
        switch(this.actionType)
        {
            case 0:
            {
                serviceHolder.dialogLatch.release();
                serviceHolder.disconnect();
                return;
            }

            case 1:
            {
                serviceHolder.dialogLatch.release();
                serviceHolder.service.apiHelper.restoreProgress();
                return;
            }

            default:
            {
                final MessageQueue queue = serviceHolder.service.apiHelper;
                final ServiceActionCallback confirm = new ServiceActionCallback(serviceHolder, 0);
                final ServiceActionCallback cancel = new ServiceActionCallback(serviceHolder, 1);
                // The message is read through the queue's context, which must be the
                // MobileService. The confirm (type 0) and cancel (type 1) instances follow the Yes
                // and No label ids.
                queue.showDialog(null, ((MobileService) queue.context).getString(R.string.Login_AlreadyRunning), R.string.Dialog_Yes, R.string.Dialog_No, 0, confirm, cancel, null);
            }
        }
    }
}
