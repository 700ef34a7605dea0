package unnamed;

import de.sellanix.TarisMobile2.MobileService;

import java.util.concurrent.Semaphore;

/**
 * The service's taxameter device worker: a request waits on responseSemaphore for the device's
 * answer, requestSemaphore wakes the worker for the next request.
 */
public class TaxameterDeviceHandler {
    public MobileService service;
    public AppConfig config;
    public Semaphore requestSemaphore;
    public Semaphore responseSemaphore;

    /** Gives the device time to settle: waits millis ms. */
    public void pause(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Shows the device's notice above the screens: title and message, with the address of the
     * device it concerns, and one button (okText).
     */
    public void showDialog(boolean cancelable, String title, String message, String deviceAddress, String okText) {
        service.apiHelper.showDialog(title, message + "\n" + deviceAddress, 0, 0, 0, null, null, null);
    }

    /** The link is up: the worker is woken for its first request. */
    public void onConnected() {
        if (requestSemaphore != null) {
            requestSemaphore.release();
        }
    }

    /** The link is gone: an answer of the old link still pending is dropped, so no later request takes it. */
    public void disconnect() {
        if (responseSemaphore != null) {
            responseSemaphore.drainPermits();
        }
    }

    /** Raw bytes from the link; the manager's superclass parses them into packets. */
    public static void processPacket(byte[] data, BluetoothLowEnergyManager manager) {
    }

    /** A parsed packet is the device's answer: wakes the request waiting on responseSemaphore. */
    public static void onMessage(TaxameterDeviceHandler handler, AbstractTask packet, BluetoothLowEnergyManager manager) {
        if (handler.responseSemaphore != null) {
            handler.responseSemaphore.release();
        }
    }
}
