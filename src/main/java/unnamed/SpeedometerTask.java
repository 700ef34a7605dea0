package unnamed;

import android.os.RemoteException;

import de.sellanix.Taris.DriverLibrary.Activity.SpeedometerActivity;

public final class SpeedometerTask implements RemoteTask 
{
    public final SpeedometerActivity activity;
    public final int index;

    public SpeedometerTask(SpeedometerActivity activity, int index)
    {
        this.index = index;
        this.activity = activity;
    }


    @Override
    public final void execute() throws RemoteException
    {
        switch(index)
        {
            // The entered speed goes to the service when one is bound. The screen closes then,
            // also when no service is bound or the value is refused; its pause tells the service,
            // and the login waiting for the screen goes on.
            case 0:
                {
                    SpeedometerActivity activity = this.activity;
                    ILocationService service = (ILocationService) activity.serviceBinder;
                    if (service != null) {
                        service.updateSpeedometerValue(activity.currentSpeed);
                    }
                    activity.finish();
                }
                break;
            // Any other index queues one index-0 task through setSpeedometerValue. updateScheduled
            // is set first, so repeated calls add nothing more, and it is never reset here.
            default:
                {
                    SpeedometerActivity activity = this.activity;
                    if (!activity.updateScheduled)
                        {
                            activity.updateScheduled = true;
                            CommonUtils.runTask(new SpeedometerTask(activity, 0), activity.logTag, "setSpeedometerValue");
                        }
                }
                break;
        }
    }
}
