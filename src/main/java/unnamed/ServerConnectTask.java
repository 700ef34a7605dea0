package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * taskType 0 reconnects after a failed connection: unless flag (force) is set it first waits up to
 * a minute for the login lock, then clears the failure and tries again; another failure starts the
 * next attempt. Type 1 reports the internet state (flag = online): coming online wakes a waiting
 * reconnect at once.
 */
public final class ServerConnectTask implements RemoteTask {
    public final ServerManager manager;
    public final boolean flag;
    public final int taskType;

    public ServerConnectTask(ServerManager manager, boolean flag, int taskType) {
        this.manager = manager;
        this.flag = flag;
        this.taskType = taskType;
    }

    @Override
    public final void execute() throws InterruptedException {
        ServerManager manager = this.manager;
        if (this.taskType == 1) {
            if (this.flag && manager.loginLock.hasQueuedThreads()) {
                manager.loginLock.release();
            }
            return;
        }
        if (!this.flag) {
            manager.loginLock.tryAcquire(1, TimeUnit.MINUTES);
        }
        synchronized (manager.loginLock) {
            manager.connectionFailed = false;
        }
        if (manager.loggedIn && !manager.session.isOnline()) {
            manager.handleConnectionFailure(false);
        }
    }
}
