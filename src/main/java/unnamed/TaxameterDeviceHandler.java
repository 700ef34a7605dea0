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
}
