// Stand-in for the DeviceTrack tracking server (a server, not rebuilt). It listens on 127.0.0.1
// with the project's own ComTax5 server, acknowledges what asks for an ack, and answers a login
// from the login's own fields: a vehicle (taximeter car id) it knows is let in (error code 0),
// any other is refused (error code 1, "unknown vehicle"). It keeps the logins it saw, and
// CommandRequest asks the connected terminals for a message, as the server does.
package com.gardaria.protocols.ComTax5.DeviceTrack;

import com.gardaria.protocols.ComTax5.ComTax5Body_Ack;
import com.gardaria.protocols.ComTax5.ComTax5Manager;
import com.gardaria.protocols.ComTax5.ComTax5Message;
import com.gardaria.protocols.ComTax5.ComTax5MessageBase;
import com.gardaria.protocols.ComTax5.ComTax5Body;
import com.gardaria.protocols.ComTax5.ComTax5Header;
import com.gardaria.protocols.ComTax5.Server.ComTax5Server;
import com.gardaria.protocols.DataSource.SocketSimpleDataSource;
import com.gardaria.protocols.SendDataResult;

import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class DeviceTrackServerStandIn extends ComTax5Server<ComTax5Manager> {
    public final Set<String> knownVehicles = new CopyOnWriteArraySet<>();
    /** Terminal type and car id of each login seen. */
    public final List<String> logins = new CopyOnWriteArrayList<>();

    public DeviceTrackServerStandIn(int port) throws IOException {
        Init(port, true, "127.0.0.1");
        StartListen();
    }

    /** A body of the server's own: header, the given parameters from index 7, body CRC. */
    static class Body extends ComTax5Body {
        final short cmd;

        Body(short cmd, int bodyBytes, int bodyParams) {
            this.cmd = cmd;
            _array = new byte[20 + bodyBytes + 3];
            _params = ComTax5Header.CreateParameterList(7 + bodyParams + 1, _array);
        }

        @Override
        public short CommandGet() {
            return cmd;
        }
    }

    public void CommandRequest(short requestedCommand) {
        for (ComTax5Manager m : ClientListGet()) {
            Body b = new Body(DeviceTrackClient.DeviceTrackCmd_CommandRequest, 3, 1);
            b.InitParameter(7).Write_UShort(requestedCommand);
            m.SendMessage(new ComTax5Message<>(b, m.CT5Parser().NewMsgId(), false));
        }
    }

    @Override
    public ComTax5Manager OnAccept(Socket cli) {
        final ComTax5Manager m = new ComTax5Manager(null, new SocketSimpleDataSource<>(cli));
        m.MessageReceivedListenerAdd(new ComTax5Manager.IComTax5MessageListener() {
            @Override
            public void OnCt5MessageReceived(Object sender, ComTax5MessageBase msg, boolean unhandled) {
                if (msg.Header_CommandGet() != DeviceTrackClient.DeviceTrackCmd_Login) return;
                String carId = msg.ParametersGet()[13].Read_String("");
                logins.add(msg.ParametersGet()[9].Read_String("") + " " + carId);
                boolean known = knownVehicles.contains(carId);
                String text = known ? "ok" : "unknown vehicle";
                Body b = new Body(DeviceTrackClient.DeviceTrackCmd_LoginAnswer, 2 + 2 + 2 + 3 + text.length(), 4);
                b.InitParameter(7).Write_Byte(LoginData.Ver);
                b.InitParameter(8).Write_Byte(LoginData.SubVer);
                b.InitParameter(9).Write_Byte((byte) (known ? 0 : 1));
                b.InitParameter(10).Write_String(text);
                m.SendMessage(new ComTax5Message<>(b, m.CT5Parser().NewMsgId(), false));
            }

            @Override public void OnCt5MessageSent(Object sender, ComTax5MessageBase msg, SendDataResult result) { }
            @Override public void OnCt5AckReceived(Object sender, ComTax5Message<ComTax5Body_Ack> ack) { }
        });
        return m;
    }

    @Override
    public void OnSettingClientEvents(ComTax5Manager m) {
    }
}
