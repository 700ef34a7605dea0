/*
 * Observes values. On each change it casts the value to StateValue and posts a DispatchRunnable6,
 * carrying this observer and the value, to the stored executor, so the handling runs there and not
 * inside onChanged. firstEvent starts true.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ExecutingObserver implements ValueObserver, androidx.lifecycle.Observer<Object>
{
    public final Executor executor;
    public final PermissionRequester stateListener;
    public final AtomicBoolean firstEvent;

    public ExecutingObserver(Executor executor, PermissionRequester stateListener)
    {
        this.firstEvent = new AtomicBoolean(true);
        this.executor = executor;
        this.stateListener = stateListener;
    }


    @Override
    public final void onChanged(Object value)
    {
        // A value of any other type throws ClassCastException before anything is scheduled.
        StateValue st = (StateValue)value;
        executor.execute(new DispatchRunnable6(6, this, st));
    }
}
