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
            // Finishes the activity when no speedometer service is bound or its accuracy check
            // fails for the current speed.
            case 0:
                {
                    SpeedometerActivity activity = this.activity;
                    int i = SpeedometerActivity.NO_REQUEST_CODE;
                    if (activity.speedometerService == null || !((SpeedometerService) activity.speedometerService).isAccuracyOk(activity.currentSpeed))
                        activity.finish();
                }
                break;
            // Any other index queues one index-0 task through setSpeedometerValue. updateScheduled
            // is set first, so repeated calls add nothing more, and it is never reset here.
            default:
                {
                    SpeedometerActivity activity = this.activity;
                    int i = SpeedometerActivity.NO_REQUEST_CODE;
                    if (!activity.updateScheduled)
                        {
                            activity.updateScheduled = true;
                            CommonUtils.runTask(new SpeedometerTask(activity, 0), activity.remoteService, "setSpeedometerValue");
                        }
                }
                break;
        }
    }
}
