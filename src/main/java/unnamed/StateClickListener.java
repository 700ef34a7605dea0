/*
 * Handles clicks on the state overview in one of two modes, chosen by type. Type 0 reads the
 * boolean under key "32361" from the app's token requester and caches it back. It then asks for
 * confirmation, or shows a job-active message when the flag is false and the current job is
 * active. Any other type takes the state from the clicked StateButton and runs a LoginTask with it
 * under the activity's log tag.
 */
package unnamed;

import android.view.View;

import de.sellanix.Taris.BaseLibrary.Component.StateButton;
import de.sellanix.Taris.WorkflowLibrary.Activity.StateOverviewActivity;

public final class StateClickListener implements View.OnClickListener
{
	public final StateOverviewActivity activity;
    public final int type;


    public StateClickListener(StateOverviewActivity activity, int type)
    {
        this.type = type;
        this.activity = activity;
    }


	@Override
	public final void onClick(View view) 
	{
		StateOverviewActivity activity;
		int i;
		switch (type) 
		{
			case 0:
				AppContext appContext = AppContext.instance;
	    		activity = this.activity;
	    		TokenRequester requester = appContext.tokenRequester;
				Boolean value = requester.getBoolean("32361", (Boolean)requester.value);
				requester.value = value;
				// A false flag with an inactive job still leads to the confirm dialog; only a
				// false flag with an active job leads to the message.
				if (value || !activity.currentJob.isActive()) 
					activity.loadingDialogManager.showConfirm(R.string.state_change_confirm, new LoginTask(22, activity, view), null);
				 else 
					activity.loadingDialogManager.showMessage(R.string.state_change_job_active, null);
			break;
			default:
				activity = this.activity;
				i = StateOverviewActivity.defaultType;
				// The clicked view must be a StateButton, or this throws ClassCastException.
				final JobStateInfo state = ((StateButton)view).getState();
				CommonUtils.runTask(new LoginTask(21, activity, state), activity.logTag, "setState");
				break;
		}
	}
}
