/*
 * Runs one of three actions on a ServerManager chosen by taskType. 0 is a keep-alive loop while
 * logged in; 1 resets and marks the session and both servers disconnected. Other values stop an
 * active session, delete keystores and, if still logged in, refresh the login or connect
 * sslServer.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class ServerConnectionTask implements RemoteTask {
    public final int taskType;
    public final ServerManager connection;

    public ServerConnectionTask(ServerManager connection, int taskType) {
        this.taskType = taskType;
        this.connection = connection;
    }

    @Override
    public final void execute() throws InterruptedException {
        switch(taskType) {
            case 0:
                // Sends a NOP whenever nothing was queued for a minute
                while(connection.loggedIn) {
                    // A permit arriving within the minute means activity and skips the NOP.
                    if (!connection.queueLock.tryAcquire(1, TimeUnit.MINUTES)) {
                        final ServerSessionBase session = connection.session;
                        StringUtils.runInBackground(new CallbackDispatcher(17, session), session.tag, "sendNOP");
                    }
                }
                break;
            case 1:
                connection.reset(false);
                connection.session.setConnected(false);
                connection.tcpServer.setConnected(false);
                connection.sslServer.setConnected(false);
                break;
            default:
                if (connection.session.isActive()) {
                    TaximeterServerSync session1 = connection.session;
                    // The cache is flushed before the session is stopped.
                    session1.flushMessageCache();
                    session1.handleStop(true,true, true);
                }

                connection.deleteKeystores();
                if (connection.loggedIn) {
                    // An online tcpServer leads to a login refresh through the binder; otherwise
                    // sslServer connects.
                    if (connection.tcpServer.isOnline()) {
                        MobileServiceBinder binder = connection.service.binder;
                        binder.refreshLogin();
                    } else {
                        connection.sslServer.connect();
                    }
                }
                break;
        }

    }
}
