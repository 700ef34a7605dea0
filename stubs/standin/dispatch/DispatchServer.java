package standin.dispatch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the dispatch server the terminal logs in to. It listens on this machine only
 * (127.0.0.1; port 0 picks a free one, point the server setting at "127.0.0.1:" + port()), takes
 * the terminal's messages one per line, each an XML element tree, and keeps them in arrival
 * order. It answers GetVehicles with the vehicles it was given, as a Vehicles element of Vehicle
 * nodes (VehicleID, Name); GetAddresses with the addresses it was given whose text holds the
 * searched AddressText (case ignored), as an Addresses element of Step nodes (AddressID,
 * AddressText); GetContacts with the contacts it was given whose name holds the searched
 * Matchcode (case ignored), as a Contacts element of Contact nodes (ContactID, Name);
 * GetJobTemplateByContact with the job template it was given for that ContactID, as a JobTemplate
 * element holding its JobDetail (empty without one); GetFilesByJob with the files it holds for
 * that JobDetailID, as a Files element of File nodes (FileID, Name, Extension); GetFileData with
 * that file, as a File element with its Base64 Data; a login (a Package led by the Device that logs in) with a new session of
 * its own, as a Session element with its Value, then with its version, once it was given one, as a
 * Kernel element (Version). Every other message is only kept. push sends a line of the server's
 * own (a job, a message) to the terminals connected; dropConnections ends their connections.
 */
public final class DispatchServer implements AutoCloseable {
    private static final Pattern ROOT = Pattern.compile("^<([A-Za-z0-9_]+)>");
    private static final Pattern JOB = Pattern.compile("<JobDetailID>(\\d+)</JobDetailID>");
    private static final Pattern FILE = Pattern.compile("<FileID>(\\d+)</FileID>");
    private static final Pattern ADDRESS_TEXT = Pattern.compile("<AddressText>(.*?)</AddressText>");
    private static final Pattern MATCHCODE = Pattern.compile("<Matchcode>(.*?)</Matchcode>");
    private static final Pattern CONTACT = Pattern.compile("<ContactID>(\\d+)</ContactID>");

    private final ServerSocket socket;
    private final Thread acceptor;
    private final Map<Long, String> vehicles = new LinkedHashMap<>();
    private final Map<Long, String> addresses = new LinkedHashMap<>();
    private final Map<Long, String> contacts = new LinkedHashMap<>();
    /** The job templates held, each the inner XML of its JobDetail, by ContactID. */
    private final Map<String, String> templates = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final List<Writer> clients = new ArrayList<>();
    private volatile String session;
    /** The files held, each {JobDetailID, FileID, Name, Extension, Base64 data}. */
    private final List<String[]> files = Collections.synchronizedList(new ArrayList<>());
    private volatile String version;

    public DispatchServer(int port) throws IOException {
        this.socket = new ServerSocket(port, 10, InetAddress.getByName("127.0.0.1"));
        this.acceptor = new Thread(this::acceptLoop, "DispatchServer");
        this.acceptor.setDaemon(true);
        this.acceptor.start();
    }

    public int port() {
        return this.socket.getLocalPort();
    }

    public void addVehicle(long id, String name) {
        synchronized (this.vehicles) {
            this.vehicles.put(id, name);
        }
    }

    public void addAddress(long id, String text) {
        synchronized (this.addresses) {
            this.addresses.put(id, text);
        }
    }

    public void addContact(long id, String name) {
        synchronized (this.contacts) {
            this.contacts.put(id, name);
        }
    }

    /** Holds the contact's job template: the inner XML of its JobDetail (LeadTime, Payment, ...). */
    public void addJobTemplate(long contactId, String jobDetail) {
        this.templates.put(String.valueOf(contactId), jobDetail);
    }

    /** The session the last login was given, or null before one. */
    public String session() {
        return this.session;
    }

    /** Holds a file of the job, which GetFilesByJob lists and GetFileData hands out. */
    public void addFile(long jobDetailId, long fileId, String name, String extension, byte[] data) {
        this.files.add(new String[] {String.valueOf(jobDetailId), String.valueOf(fileId), name, extension,
                Base64.getEncoder().encodeToString(data)});
    }

    /** The version this server gives in its answer to a login. */
    public void setVersion(String version) {
        this.version = version;
    }

    /** The messages received so far, each the line the terminal sent. */
    public List<String> received() {
        synchronized (this.received) {
            return new ArrayList<>(this.received);
        }
    }

    /** The root element names of the messages received so far. */
    public List<String> receivedNames() {
        List<String> names = new ArrayList<>();
        for (String line : received()) {
            Matcher m = ROOT.matcher(line);
            names.add(m.find() ? m.group(1) : "");
        }
        return names;
    }

    /** Sends the line to every terminal connected; false when it reached none. */
    public boolean push(String line) {
        boolean sent = false;
        synchronized (this.clients) {
            for (Writer out : this.clients) {
                synchronized (out) {
                    try {
                        out.write(line);
                        out.write('\n');
                        out.flush();
                        sent = true;
                    } catch (IOException e) {
                        // A connection going away; its reader drops it.
                    }
                }
            }
        }
        return sent;
    }

    /** Closes every terminal's connection, as a server going away would; it keeps listening. */
    public void dropConnections() throws IOException {
        synchronized (this.clients) {
            for (Writer out : new ArrayList<>(this.clients)) {
                out.close();
            }
        }
    }

    private void acceptLoop() {
        while (!this.socket.isClosed()) {
            try {
                Socket client = this.socket.accept();
                Thread reader = new Thread(() -> serve(client), "DispatchServer-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket s = client;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
             Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8)) {
            synchronized (this.clients) {
                this.clients.add(out);
            }
            try {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    if (line.isEmpty()) {
                        continue;
                    }
                    this.received.add(line);
                    String answer = line.startsWith("<GetVehicles>") ? vehiclesAnswer()
                            : line.startsWith("<GetAddresses>") ? listAnswer("Addresses", "Step", "AddressID", "AddressText", this.addresses, ADDRESS_TEXT.matcher(line))
                            : line.startsWith("<GetContacts>") ? listAnswer("Contacts", "Contact", "ContactID", "Name", this.contacts, MATCHCODE.matcher(line))
                            : line.startsWith("<GetJobTemplateByContact>") ? templateAnswer(line)
                            : line.startsWith("<GetFilesByJob>") || line.startsWith("<GetFileData>") ? filesAnswer(line) : null;
                    if (line.startsWith("<Package><Device>")) {
                        this.session = UUID.randomUUID().toString();
                        answer = "<Session><Value>" + this.session + "</Value></Session>"
                                + (this.version != null ? "\n<Kernel><Version>" + escape(this.version) + "</Version></Kernel>" : "");
                    }
                    if (answer != null) {
                        synchronized (out) {
                            out.write(answer);
                            out.write('\n');
                            out.flush();
                        }
                    }
                }
            } finally {
                synchronized (this.clients) {
                    this.clients.remove(out);
                }
            }
        } catch (IOException ignored) {
            // The terminal went away; its messages stay recorded.
        }
    }

    private String vehiclesAnswer() {
        StringBuilder sb = new StringBuilder("<Vehicles>");
        synchronized (this.vehicles) {
            for (Map.Entry<Long, String> v : this.vehicles.entrySet()) {
                sb.append("<Vehicle><VehicleID>").append(v.getKey()).append("</VehicleID><Name>")
                        .append(escape(v.getValue()))
                        .append("</Name></Vehicle>");
            }
        }
        return sb.append("</Vehicles>").toString();
    }

    /** The files of the line's job (GetFilesByJob), or the line's file with its data (GetFileData). */
    private String filesAnswer(String line) {
        Matcher job = JOB.matcher(line);
        Matcher file = FILE.matcher(line);
        boolean list = job.find();
        if (!list && !file.find()) {
            return null;
        }
        StringBuilder sb = new StringBuilder(list ? "<Files>" : "");
        synchronized (this.files) {
            for (String[] f : this.files) {
                if (list ? f[0].equals(job.group(1)) : f[1].equals(file.group(1))) {
                    sb.append("<File><FileID>").append(f[1]).append("</FileID><Name>").append(escape(f[2]))
                            .append("</Name><Extension>").append(escape(f[3])).append("</Extension>")
                            .append(list ? "" : "<Data>" + f[4] + "</Data>").append("</File>");
                }
            }
        }
        return list ? sb.append("</Files>").toString() : sb.length() == 0 ? null : sb.toString();
    }

    /** The root element of the given entries whose text holds the searched term (case ignored), each a node of its id and text. */
    private static String listAnswer(String root, String node, String id, String text, Map<Long, String> from, Matcher m) {
        String term = (m.find() ? unescape(m.group(1)) : "").toLowerCase();
        StringBuilder sb = new StringBuilder("<" + root + ">");
        synchronized (from) {
            for (Map.Entry<Long, String> a : from.entrySet()) {
                if (a.getValue().toLowerCase().contains(term)) {
                    sb.append("<" + node + "><" + id + ">").append(a.getKey()).append("</" + id + "><" + text + ">")
                            .append(escape(a.getValue())).append("</" + text + "></" + node + ">");
                }
            }
        }
        return sb.append("</" + root + ">").toString();
    }

    private String templateAnswer(String request) {
        Matcher m = CONTACT.matcher(request);
        String template = m.find() ? this.templates.get(m.group(1)) : null;
        return "<JobTemplate>" + (template == null ? "" : "<JobDetail>" + template + "</JobDetail>") + "</JobTemplate>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    /** Stops listening and ends the connections of the terminals, as a server shut down does. */
    @Override
    public void close() throws IOException {
        this.socket.close();
        // The socket stops listening only once its acceptor has left accept(): until then a terminal reconnecting at
        // the drop below would still be let in.
        try {
            this.acceptor.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        dropConnections();
    }
}
