package com.gardaria.protocols.ComTax5.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.gardaria.protocols.ComTax5.ComTax5Body_Ack;
import com.gardaria.protocols.ComTax5.ComTax5Body_Void;
import com.gardaria.protocols.ComTax5.ComTax5Manager;
import com.gardaria.protocols.ComTax5.ComTax5Message;
import com.gardaria.protocols.ComTax5.ComTax5MessageBase;
import com.gardaria.protocols.DataSource.SocketDataSource;
import com.gardaria.protocols.DataSource.SocketSimpleDataSource;
import com.gardaria.protocols.SendDataResult;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A ComTax5 server on this machine and a client over a socket data source. */
@RunWith(RobolectricTestRunner.class)
public class ComTax5ServerSocketTest {

    static class Server extends ComTax5Server<ComTax5Manager> {
        @Override
        public ComTax5Manager OnAccept(Socket cli) {
            return new ComTax5Manager(null, new SocketSimpleDataSource<>(cli));
        }

        @Override
        public void OnSettingClientEvents(ComTax5Manager ct5man) { }
    }

    static class Listener implements ComTax5Manager.IComTax5MessageListener {
        final List<ComTax5MessageBase> received = new CopyOnWriteArrayList<>();
        final List<ComTax5Message<ComTax5Body_Ack>> acks = new CopyOnWriteArrayList<>();

        @Override public void OnCt5MessageSent(Object sender, ComTax5MessageBase m, SendDataResult r) { }
        @Override public void OnCt5MessageReceived(Object sender, ComTax5MessageBase m, boolean missed) { received.add(m); }
        @Override public void OnCt5AckReceived(Object sender, ComTax5Message<ComTax5Body_Ack> ack) { acks.add(ack); }
    }

    static void waitFor(java.util.function.BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 500 && !c.getAsBoolean(); i++) Thread.sleep(10);
        assertTrue(c.getAsBoolean());
    }

    @Test
    public void clientMessageReachesTheServerWhichAcknowledgesIt() throws Exception {
        int port;
        try (ServerSocket probe = new ServerSocket(0)) { port = probe.getLocalPort(); }
        Server server = new Server();
        server.Init(port, true, "127.0.0.1");
        Listener atServer = new Listener();
        server.ComTax5DataServerListenerAdd(atServer);
        server.SetMsgIdx((short) 100, (short) 102);      // ids the server's end gives its messages
        server.StartListen();

        SocketDataSource<Socket> ds = SocketDataSource.CreateSocketStandard("127.0.0.1", port);
        ComTax5Manager client = new ComTax5Manager(null, ds);
        Listener atClient = new Listener();
        client.MessageReceivedListenerAdd(atClient);
        assertTrue(ds.Connect(2000));
        waitFor(() -> server.ClientListGet().size() == 1);

        ComTax5Message<ComTax5Body_Void> msg = new ComTax5Message<>(new ComTax5Body_Void((short) 0x0321), client.CT5Parser().NewMsgId(), true);
        assertEquals(SendDataResult.OK, client.SendMessageAndWaitAck(msg, 3000));

        waitFor(() -> atServer.received.size() == 1);   // the ack goes out before the listeners run
        assertEquals(0x0321, atServer.received.get(0).Header_CommandGet());
        assertEquals(msg.Header_MessageIdGet(), atServer.received.get(0).Header_MessageIdGet());
        assertEquals(0x0321, atClient.acks.get(0).BodyGet().AckCommandGet());
        assertEquals(101, atClient.acks.get(0).Header_MessageIdGet());

        // the server broadcasts to its client; an ack is not acknowledged again
        assertTrue(server.SendBroadcast(new ComTax5Message<>(new ComTax5Body_Void((short) 0x0555), (short) 7, false)));
        waitFor(() -> atClient.received.stream().anyMatch(m -> m.Header_CommandGet() == 0x0555));
        Thread.sleep(200);
        assertEquals(1, atServer.received.size());

        // disposed, the server stops listening: its port refuses a new connection
        server.Dispose();
        ds.Disconnect();
        assertThrows(java.net.ConnectException.class, () -> new Socket("127.0.0.1", port).close());
    }
}
