// Stand-in for the AitpTaxService device on the local network (a device, not rebuilt). It listens
// on 127.0.0.1 with the project's own ComTax5 server and AitpTaxServiceManager at its end, answers
// a terminal's login with "login ok", keeps each ComTax2 message a terminal sends (received) and
// answers it with the message result "sent", as the device does once it has passed the message on
// to the meter. Send passes a meter's ComTax2 message to every connected terminal.
package com.gardaria.protocols.ComTax5.AitpTaxService;

import com.gardaria.protocols.ComTax5.ComTax5Message;
import com.gardaria.protocols.ComTax5.Server.ComTax5Server;
import com.gardaria.protocols.DataSource.SocketSimpleDataSource;

import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AitpTaxServiceStandIn extends ComTax5Server<AitpTaxServiceManager> {
    public final List<AitpTaxServiceManager.ComTax5Body_ComTax2Message> received = new CopyOnWriteArrayList<>();
    public final List<Short> logins = new CopyOnWriteArrayList<>();

    public AitpTaxServiceStandIn(int port) throws IOException {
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
                logins.add(msg.BodyGet().ProtocolVersionGet());
                m.SendLoginAnswer(AitpTaxServiceManager.ProtocolVersion, AitpTaxServiceManager.ComTax5Body_LoginAnswer.LoginAnswer_LoginOk, 1000, "ok");
            }

            @Override
            public void OnComTax2MessageReceived(Object sender, ComTax5Message<AitpTaxServiceManager.ComTax5Body_ComTax2Message> msg) {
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
