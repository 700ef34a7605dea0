package unnamed;

import de.sellanix.TarisMobile2.MobileService;

/**
 * Pairs the device first when it is not paired yet, then connects without encryption; the
 * device's name is noted in builder. listener is what the connector runs.
 */
public final class ServiceConnectAttempt extends ConnectAttempt {
    public final MobileService service;
    public final AppConfig settings;
    public final StringBuilder builder;
    public final ConnectAttempt listener = this;

    public ServiceConnectAttempt(DeviceConnector connector, MobileService service, AppConfig settings, StringBuilder builder) {
        super(connector);
        this.service = service;
        this.settings = settings;
        this.builder = builder;
    }

    @Override
    public boolean connect(String address) {
        builder.append(connector.deviceName);
        return connector.tryDirectConnect(address, false, true);
    }
}
