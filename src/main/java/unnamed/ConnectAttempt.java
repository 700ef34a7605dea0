package unnamed;

import java.util.concurrent.Semaphore;

/**
 * One way of connecting the device of a DeviceConnector, run on its own thread; the connector is
 * told (resultSemaphore) when it ends.
 */
public abstract class ConnectAttempt implements Runnable {
    public final DeviceConnector connector;
    public volatile String address;
    public volatile boolean succeeded;

    public ConnectAttempt(DeviceConnector connector) {
        this.connector = connector;
    }

    public abstract boolean connect(String address) throws InterruptedException;

    @Override
    public final void run() {
        try {
            succeeded = !connector.cancelled && connect(address);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            AppLog.error("DeviceConnector", getClass().getSimpleName(), e);
        } finally {
            ((Semaphore) connector.resultSemaphore).release();
        }
    }
}
