/*
 * Ends a break on the location service in two steps. A task with any nonzero mode schedules a
 * mode-0 copy of itself in the background under the label "stopBreak". A mode-0 task then calls
 * endBreak on the activity's bound service.
 */
package unnamed;

import android.os.RemoteException;

import de.sellanix.Taris.WorkflowLibrary.Activity.BreakActivity;

public final class BreakActivityTask implements RemoteTask
{
    public final int mode;
    public final BreakActivity activity;
    
    public BreakActivityTask(final BreakActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public final void execute() throws RemoteException {
        final int mode = this.mode;
        final BreakActivity activity = this.activity;
        switch (mode) {
            default: {
                int defaultValue = BreakActivity.DEFAULT_VALUE;
                // The new task carries mode 0, so when it runs it takes the case-0 branch and does
                // the actual endBreak call.
                StringUtils.runInBackground(new BreakActivityTask(activity, 0), activity.logTag, "stopBreak");
                return;
            }
            case 0: {
                int defaultValue = BreakActivity.DEFAULT_VALUE;
                final Object service = activity.serviceBinder;
                // If no service is bound, the break request is silently dropped.
                if (service != null) {
                    ((ILocationService)service).endBreak();
                }
                return;
            }
        }
    }
}
