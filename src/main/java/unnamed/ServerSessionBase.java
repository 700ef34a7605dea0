package unnamed;

import android.util.Xml;

import de.sellanix.TarisMobile2.MobileService;

import org.xmlpull.v1.XmlPullParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;

/**
 * One TCP session with the dispatch server. A connection thread connects to the endpoint in
 * connection and writes the queued lines; a reader thread puts every line the server sends into
 * the service's message queue (apiHelper). Each message is one line: the EventSource tree as XML
 * elements. Cacheable messages stay in messageCache, as the CacheMessage rows they are saved as,
 * until they are written.
 */
public abstract class ServerSessionBase {
    public static final int CONNECT_TIMEOUT = 10000;

    public final MobileService service;
    public final String tag;
    /** The profile and client id the session logs in with; set when the server is switched. */
    public String profileName;
    public String clientId;
    public final ConcurrentLinkedQueue outgoingQueue = new ConcurrentLinkedQueue();
    public final Semaphore connectedSignal = new Semaphore(0);
    public final Semaphore sendSignal = new Semaphore(0);
    public final ConcurrentHashMap messageCache = new ConcurrentHashMap();
    public volatile InetSocketAddress connection;
    public InetSocketAddress remoteAddress;
    public Socket socket;
    public InputStream inputStream;
    public OutputStream outputStream;
    public BufferedReader reader;
    public BufferedWriter writer;
    public volatile boolean running;
    public volatile boolean closed;
    public volatile boolean active;
    public volatile boolean connecting;
    public volatile boolean connectionLostFlag;

    public ServerSessionBase(MobileService service, String tag) {
        this.service = service;
        this.tag = tag;
    }

    /** Connecting needs an endpoint and no session already running. */
    public boolean canConnect() {
        return this.connection != null && !this.running;
    }

    public boolean shouldConnect() {
        return true;
    }

    public void resetConnection() {
        this.connection = null;
    }

    public void onConnected() {
        this.connecting = false;
    }

    /** Ends both threads' loops; the reader is woken so that it sees running turned off. */
    public void onDisconnected() {
        this.active = false;
        this.connecting = false;
        this.running = false;
        this.connectedSignal.release();
    }

    /** A failed connect is retried while the session still runs and still wants the server. */
    public final boolean shouldRetry() {
        return this.running && this.shouldConnect();
    }

    public final boolean connect() {
        InetSocketAddress address = this.connection;
        if (address == null) {
            return false;
        }
        try {
            Socket s = new Socket();
            s.connect(address, CONNECT_TIMEOUT);
            this.socket = s;
            this.remoteAddress = (InetSocketAddress) s.getRemoteSocketAddress();
            this.active = true;
            return true;
        } catch (Exception e) {
            AppLog.logException(this.tag, "connect", e);
            return false;
        }
    }

    public final void disconnect() {
        this.active = false;
        Socket s = this.socket;
        if (s != null) {
            try {
                s.close();
            } catch (Exception e) {
                AppLog.logException(this.tag, "disconnect", e);
            }
        }
    }

    /** The server closed the connection. */
    public final void stop() {
        this.handleStop(true, false, true);
    }

    /**
     * Stops both threads. disconnect closes the socket, clearQueue drops the lines not yet
     * written, notify reports the loss through onDisconnected.
     */
    public final void handleStop(boolean disconnect, boolean clearQueue, boolean notify) {
        this.running = false;
        this.closed = true;
        this.active = false;
        if (clearQueue) {
            this.outgoingQueue.clear();
        }
        this.sendSignal.release();
        this.connectedSignal.release();
        if (disconnect) {
            this.disconnect();
        }
        if (notify) {
            this.onDisconnected();
        }
    }

    public final boolean isActive() {
        return this.active && this.running && !this.closed;
    }

    public final void setConnected(boolean connected) {
        this.active = connected;
    }

    /** Still connecting. */
    public final boolean isBusy() {
        return this.connecting;
    }

    /**
     * True while connected. Otherwise, where the session may connect, starts the connection and
     * reader threads and waits up to CONNECT_TIMEOUT for the first connect to end.
     */
    public final boolean isOnline() {
        if (this.isActive()) {
            return true;
        }
        if (!this.shouldConnect() || !this.canConnect()) {
            return false;
        }
        this.running = true;
        this.closed = false;
        this.connecting = true;
        this.connectionLostFlag = false;
        this.connectedSignal.drainPermits();
        StringUtils.runInBackground(new ConnectionRunnable(this, 1), this.tag, "connectionThread");
        StringUtils.runInBackground(new ConnectionRunnable(this, 0), this.tag, "getMessageThread");
        long end = System.currentTimeMillis() + CONNECT_TIMEOUT;
        while (this.connecting && !this.active && this.running && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                break;
            }
        }
        return this.isActive();
    }

    /** The message as one line; a cacheable one is kept in messageCache until it is written. */
    public final String buildRequest(EventSource event, boolean cacheable) {
        StringBuilder sb = new StringBuilder();
        appendXml(sb, event);
        String line = sb.toString();
        if (cacheable) {
            this.messageCache.put(line, new CachedMessage(line, 0L));
        }
        return line;
    }

    /**
     * Queues the line and waits up to timeout seconds for the writer to write it. False when the
     * session is not connected or the connection ends first.
     */
    public final boolean send(String line, int timeout) {
        if (!this.isActive()) {
            return false;
        }
        this.outgoingQueue.add(line);
        this.sendSignal.release();
        long end = System.currentTimeMillis() + timeout * 1000L;
        while (this.outgoingQueue.contains(line) && this.isActive() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                break;
            }
        }
        if (this.outgoingQueue.contains(line) || !this.isActive()) {
            this.outgoingQueue.remove(line);
            return false;
        }
        this.messageCache.remove(line);
        return true;
    }

    public boolean send(EventSource event, int timeout, boolean cacheable) {
        return this.send(this.buildRequest(event, cacheable), timeout);
    }

    /** Queues the message without waiting; a cacheable one waits in messageCache while offline. */
    public final void enqueue(EventSource event, boolean cacheable) {
        if (this.isActive()) {
            this.outgoingQueue.add(this.buildRequest(event, false));
            this.sendSignal.release();
        } else {
            this.buildRequest(event, cacheable);
        }
    }

    /** Reads one message line back into its EventSource tree; null when it is no message. */
    public final EventSource parseRequest(String line) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(line));
            ArrayDeque<EventSource> open = new ArrayDeque<>();
            EventSource root = null;
            String text = null;
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    EventSource node = new EventSource(parser.getName());
                    if (open.isEmpty()) {
                        root = node;
                    } else {
                        open.peek().addChild(node);
                    }
                    open.push(node);
                    text = null;
                } else if (type == XmlPullParser.TEXT) {
                    text = parser.getText();
                } else if (type == XmlPullParser.END_TAG) {
                    EventSource node = open.pop();
                    if (text != null && node.children.isEmpty()) {
                        // A leaf: put again in its parent as a text node.
                        EventSource leaf = new EventSource(node.name, text);
                        if (open.isEmpty()) {
                            root = leaf;
                        } else {
                            replaceLast(open.peek(), leaf);
                        }
                    }
                    text = null;
                }
            }
            return root;
        } catch (Exception e) {
            AppLog.logException(this.tag, "parseRequest", e);
            return null;
        }
    }

    private static void replaceLast(EventSource parent, EventSource leaf) {
        String key = null;
        for (Iterator it = parent.children.keySet().iterator(); it.hasNext(); ) {
            key = (String) it.next();
        }
        parent.children.put(key, leaf);
    }

    private static void appendXml(StringBuilder sb, EventSource event) {
        sb.append('<').append(event.name).append('>');
        if (event.children == null) {
            // raw JSON goes in place of the value
            String value = event.rawContent != null ? event.rawContent : event.value == null ? "" : event.value;
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                switch (c) {
                    case '&': sb.append("&amp;"); break;
                    case '<': sb.append("&lt;"); break;
                    case '>': sb.append("&gt;"); break;
                    case '\n': sb.append("&#10;"); break;
                    case '\r': sb.append("&#13;"); break;
                    default: sb.append(c);
                }
            }
        } else {
            for (Object child : event.children.values()) {
                appendXml(sb, (EventSource) child);
            }
        }
        sb.append("</").append(event.name).append('>');
    }
}
