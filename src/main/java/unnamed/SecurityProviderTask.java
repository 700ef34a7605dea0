package unnamed;

import java.security.Provider;
import java.security.Security;

/**
 * Puts the platform's Bouncy Castle provider ("BC") first, so that the BKS keystores of the
 * server connections are read by it. Without such a provider nothing changes.
 */
public final class SecurityProviderTask implements RemoteTask {
    @Override
    public final void execute() {
        Provider provider = Security.getProvider("BC");
        if (provider != null) {
            Security.removeProvider("BC");
            Security.insertProviderAt(provider, 1);
        }
    }
}
