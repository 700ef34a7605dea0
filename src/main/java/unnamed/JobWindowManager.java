package unnamed;

import de.sellanix.TarisMobile2.MobileService;

/**
 * The service's manager of one kind of stored job window (cancellations or dispatches); the
 * windows themselves go through the service's JobWindowController.
 */
public final class JobWindowManager {
    public final MobileService service;

    public JobWindowManager(MobileService service) {
        this.service = service;
    }
}
