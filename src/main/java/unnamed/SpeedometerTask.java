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
            // Finishes the activity when no service is bound or the service refuses the speed
            // (no login holds). A speed it takes goes to the server and the screen stays until the
            // driver leaves it; its pause frees the login waiting for it.
            case 0:
                {
                    SpeedometerActivity activity = this.activity;
                    if (activity.serviceBinder == null || !((ILocationService) activity.serviceBinder).updateSpeedometerValue(activity.currentSpeed))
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
