package unnamed;

import de.sellanix.TarisMobile2.MobileService;

/**
 * A component of the service that is created with it and holds it.
 */
public final class ServiceComponent {
    public final MobileService service;

    public ServiceComponent(MobileService service) {
        this.service = service;
    }
}
