package unnamed;

import de.sellanix.TarisMobile2.MobileService;

/**
 * Passengers boarding without a dispatched job (Einsteiger): they exist only while a taximeter
 * is connected, and a passenger card read by NFC is sent to the server as a new Einsteiger.
 */
public final class EinsteigerManager {
    public final MobileService service;

    public EinsteigerManager(MobileService service) {
        this.service = service;
    }

    public boolean isActive() {
        TaximeterController taximeter = service.taxameterManager;
        return taximeter != null && taximeter.connected;
    }

    public boolean trySendNewEinsteiger(String data) {
        EventSource request = new EventSource("AddNfcToUser", 1);
        request.addString("Data", data);
        return service.serverConnection.session.send(request, 10, true);
    }
}
