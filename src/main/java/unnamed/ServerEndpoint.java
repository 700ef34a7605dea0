package unnamed;

import java.net.InetSocketAddress;

/**
 * The server the app talks to (server) and what was last looked up for it; the cached values
 * are cleared whenever the server changes.
 */
public final class ServerEndpoint {
    public String server;
    public InetSocketAddress cachedAddress;
    public String cachedHost;
    public Object cachedState;
}
