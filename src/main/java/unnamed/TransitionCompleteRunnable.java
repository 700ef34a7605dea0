/*
 * Runs when a fragment transition finishes. It logs the operation when
 * androidx.fragment.app.x.M(2) returns true, then calls the operation's c with the fragment.
 */
package unnamed;

import android.util.Log;

public final class TransitionCompleteRunnable implements Runnable
{
	public final androidx.fragment.app.d0 operation;
	public final androidx.fragment.app.g fragment;
	public final int type;


	public TransitionCompleteRunnable(androidx.fragment.app.d0 operation, androidx.fragment.app.g fragment, int type)
    {
        this.type = type;
        this.operation = operation;
        this.fragment = fragment;
    }


	@Override
	public final void run() 
	{
		// Both branches do the same work, so type does not change the outcome.
		switch (type) 
		{
			case 0:
				if (androidx.fragment.app.x.M(2))
					Log.v("FragmentManager", "Transition for operation " + operation + " has completed");
    			operation.c(fragment);
    		break;
    		default:
				if (androidx.fragment.app.x.M(2))
					Log.v("FragmentManager", "Transition for operation " + operation + " has completed");
    			operation.c(fragment);
    		break;
    	}
    }
}
