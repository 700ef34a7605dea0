/*
 * A JobDetailFragment subclass that submits an ActivityTask to TaskRunner on its scope after each
 * base lifecycle call: step 0 after onCreate, step 1 after every onResume.
 */
package unnamed;

import android.os.Bundle;

public final class ConnectionAwareActivity extends JobDetailFragment
{
    public ConnectionAwareActivity(final JobRecord jobRecord, final boolean flag) {
        super(jobRecord, flag);
    }
    
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        TaskRunner.run(new ActivityTask(this, 0), this.scope, "onServiceConnected");
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        TaskRunner.run(new ActivityTask(this, 1), this.scope, "checkJobOnResume");
    }
}
