package unnamed;

import de.sellanix.Taris.DriverLibrary.Activity.JobPoolActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Two roles. Kind 5 stands in for the SOAP library's HTTP transport: send posts a SoapRequest's
 * message as a SOAP envelope to url and fails on any answer but 2xx. Kind 1 shows the job pool's
 * newly received page.
 */
public final class DerInputStream implements RemoteTask {
    public final int kind;
    public final Object owner;
    public String url;
    public int timeout;
    public HashMap<String, String> headers;

    public DerInputStream(int kind, byte unused) {
        this.kind = kind;
        this.owner = null;
    }

    public DerInputStream(JobPoolActivity activity) {
        this.kind = 1;
        this.owner = activity;
    }

    /**
     * The page the server answered (the service's answer 32: the count of all matching jobs and
     * this page's jobs) replaces the list, and the loading dialog closes.
     */
    @Override
    public final void execute() throws android.os.RemoteException {
        JobPoolActivity activity = (JobPoolActivity) this.owner;
        ListPageFragment page = activity.jobsAdapter;
        EventSource answer = ActionDispatcher2.query(activity, 32);
        page.listAdapter.items.clear();
        if (answer != null) {
            page.firstVisibleIndex = answer.getInt(0, "Count");
            EventSource jobs = answer.getChild("Jobs");
            for (Object node : jobs == null || jobs.children == null ? java.util.Collections.emptyList() : jobs.children.values()) {
                JobRecord job = new JobRecord((EventSource) node);
                // shown as the server sent it; a pool job is not stored
                job.isNew = false;
                page.listAdapter.items.add(job);
            }
        }
        page.listAdapter.notifyDataSetChanged();
        activity.lifecycleHelper.dismissDialog();
    }

    public final void send(SoapRequest envelope) throws IOException {
        NamedRecord message = (NamedRecord) envelope.request;
        String envelopeNs = envelope.soap12 ? "http://www.w3.org/2003/05/soap-envelope" : "http://schemas.xmlsoap.org/soap/envelope/";
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<soap:Envelope xmlns:soap=\"").append(envelopeNs).append("\"><soap:Body>");
        appendRecord(xml, message);
        xml.append("</soap:Body></soap:Envelope>");
        byte[] body = xml.toString().getBytes(StandardCharsets.UTF_8);

        HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
        try {
            connection.setConnectTimeout(this.timeout);
            connection.setReadTimeout(this.timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            if (envelope.soap12) {
                connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8");
            } else {
                connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
                connection.setRequestProperty("SOAPAction", message.namespace + message.name);
            }
            if (this.headers != null) {
                for (Map.Entry<String, String> header : this.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP request failed, HTTP status: " + code);
            }
            InputStream in = connection.getInputStream();
            in.close();
        } finally {
            connection.disconnect();
        }
    }

    private static void appendRecord(StringBuilder xml, NamedRecord record) {
        xml.append('<').append(record.name);
        if (record.namespace != null) {
            xml.append(" xmlns=\"").append(escape(record.namespace)).append('"');
        }
        xml.append('>');
        for (Iterator it = record.properties.iterator(); it.hasNext(); ) {
            Object entry = it.next();
            if (entry instanceof NamedRecord) {
                appendRecord(xml, (NamedRecord) entry);
            } else {
                PropertyInfo property = (PropertyInfo) entry;
                xml.append('<').append(property.name).append('>');
                if (property.value != null) {
                    xml.append(escape(property.value.toString()));
                }
                xml.append("</").append(property.name).append('>');
            }
        }
        xml.append("</").append(record.name).append('>');
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
