// Stand-in for the AitpTaxService device on the local network (a device, not rebuilt). It listens
// on 127.0.0.1 with the project's own ComTax5 server and AitpTaxServiceManager at its end. It knows
// the protocol versions it is given (a login carries only its version): a terminal's login in one of
// them is answered "login ok", any other "login failed". Each ComTax2 message from a logged-in
// terminal is kept (received) and answered with the message result "sent", as the device does once
// it has passed the message on to the meter; one from a terminal not logged in is answered "wrong
// state" and goes nowhere. Send passes a meter's ComTax2 message to every connected terminal.
package com.gardaria.protocols.ComTax5.AitpTaxService;

import com.gardaria.protocols.ComTax5.ComTax5Message;
import com.gardaria.protocols.ComTax5.Server.ComTax5Server;
import com.gardaria.protocols.DataSource.SocketSimpleDataSource;

import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AitpTaxServiceStandIn extends ComTax5Server<AitpTaxServiceManager> {
    public final List<AitpTaxServiceManager.ComTax5Body_ComTax2Message> received = new CopyOnWriteArrayList<>();
    public final List<Short> logins = new CopyOnWriteArrayList<>();
    private final short[] knownVersions;
    private final Set<AitpTaxServiceManager> loggedIn = ConcurrentHashMap.newKeySet();

    /** A device that speaks the terminal's protocol version. */
    public AitpTaxServiceStandIn(int port) throws IOException {
        this(port, AitpTaxServiceManager.ProtocolVersion);
    }

    public AitpTaxServiceStandIn(int port, short... knownVersions) throws IOException {
        this.knownVersions = knownVersions;
        Init(port, false, "127.0.0.1");
        StartListen();
    }

    /** The meter's message, passed to the terminals. */
    public void Send(short source, short destination, byte cmd, byte scmd, byte[] body) {
        for (AitpTaxServiceManager m : ClientListGet())
            m.SendComTax2Command(source, destination, cmd, scmd, body);
    }

    @Override
    public AitpTaxServiceManager OnAccept(Socket cli) {
        final AitpTaxServiceManager m = new AitpTaxServiceManager(null, new SocketSimpleDataSource<>(cli));
        m.AitpTaxServiceListenerAdd(new AitpTaxServiceManager.IAitpTaxServiceListener() {
            @Override
            public void OnLoginReceived(Object sender, ComTax5Message<AitpTaxServiceManager.ComTax5Body_Login> msg) {
                short version = msg.BodyGet().ProtocolVersionGet();
                logins.add(version);
                for (short known : knownVersions) {
                    if (known == version) {
                        loggedIn.add(m);
                        m.SendLoginAnswer(version, AitpTaxServiceManager.ComTax5Body_LoginAnswer.LoginAnswer_LoginOk, 1000, "ok");
                        return;
                    }
                }
                loggedIn.remove(m);
                m.SendLoginAnswer(knownVersions.length > 0 ? knownVersions[0] : version, AitpTaxServiceManager.ComTax5Body_LoginAnswer.LoginAnswer_LoginFailed, 1000, "unknown protocol version " + version);
            }

            @Override
            public void OnComTax2MessageReceived(Object sender, ComTax5Message<AitpTaxServiceManager.ComTax5Body_ComTax2Message> msg) {
                if (!loggedIn.contains(m)) {
                    m.SendMessageResult(AitpTaxServiceManager.ComTax5Body_MessageResult.MessageResult_WrongState, msg.Header_MessageIdGet(), "not logged in");
                    return;
                }
                received.add(msg.BodyGet());
                m.SendMessageResult(AitpTaxServiceManager.ComTax5Body_MessageResult.MessageResult_MessageSent, msg.Header_MessageIdGet(), "");
            }

            @Override public void OnLoginAnswerReceived(Object sender, ComTax5Message<AitpTaxServiceManager.ComTax5Body_LoginAnswer> msg) { }
            @Override public void OnMessageResultReceived(Object sender, ComTax5Message<AitpTaxServiceManager.ComTax5Body_MessageResult> msg) { }
            @Override public void OnLongBufferDownloadReceived(Object sender, ComTax5Message<AitpTaxServiceManager.ComTax5Body_LongBufferDownload> msg) { }
            @Override public void OnRawMessageReceived(Object sender, ComTax5Message<AitpTaxServiceManager.ComTax5Body_RawMessage> msg) { }
            @Override public void OnComTax2MessageBroadcastReceived(Object sender, ComTax5Message<AitpTaxServiceManager.ComTax5Body_ComTax2Message> msg) { }
        });
        return m;
    }

    @Override
    public void OnSettingClientEvents(AitpTaxServiceManager m) {
    }
}
