/*
 * Connection record for one service component: its name, whether it is bound, a queue of pending
 * calls, a retry count and the service stub. It starts unbound, with an empty queue and zero
 * retries.
 */
package unnamed;

import android.content.ComponentName;

import java.util.ArrayDeque;

public final class ServiceConnectionState
{
    public boolean bound;
    public final ComponentName componentName;
    public final ArrayDeque pendingCalls;
    public int retryCount;
    public ServiceStub service;

    public ServiceConnectionState(final ComponentName componentName) {
        this.bound = false;
        this.pendingCalls = new ArrayDeque();
        this.retryCount = 0;
        this.componentName = componentName;
    }
}
