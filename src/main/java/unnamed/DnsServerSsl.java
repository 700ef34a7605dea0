package unnamed;

import de.sellanix.TarisMobile2.MobileService;

/**
 * The SSL connection to the name server. It serves one profile at a time; the dispatch session
 * may connect through it while it is up for that profile.
 */
public final class DnsServerSsl extends ServerSessionBase {
    public DnsServerSsl(MobileService service, String tag) {
        super(service, tag);
    }

    public final boolean isActive(String profile) {
        return this.isActive() && profile != null && profile.equals(this.profileName);
    }
}
