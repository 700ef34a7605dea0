package unnamed;

import de.sellanix.TarisMobile2.MobileService;

/**
 * The service's busy and enabled state: busy while a logout runs, disabled once no job is left
 * to work on.
 */
public final class ServiceHelper {
    public final MobileService service;
    public volatile boolean busy;
    public volatile boolean enabled = true;

    public ServiceHelper(MobileService service) {
        this.service = service;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
