package unnamed;

import de.sellanix.TarisMobile2.MobileService;

/**
 * A retry and polling task of the service; the service holds two (retryHandler, pollingTask).
 */
public final class RetryHelper {
    public final MobileService service;

    public RetryHelper(MobileService service) {
        this.service = service;
    }
}
