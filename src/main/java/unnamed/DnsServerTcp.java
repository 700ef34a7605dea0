package unnamed;

import de.sellanix.TarisMobile2.MobileService;

/**
 * The plain TCP connection to the name server, which tells the terminal where its dispatch server
 * is; while it is up, the dispatch session waits.
 */
public final class DnsServerTcp extends ServerSessionBase {
    public DnsServerTcp(MobileService service, String tag) {
        super(service, tag);
    }
}
