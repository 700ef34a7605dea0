package com.gardaria.protocols.ComTax5.IPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gardaria.protocols.ComTax5.ComTax5Message;
import com.gardaria.protocols.ComTax5.Server.ComTax5Server;
import com.gardaria.protocols.DataSource.SocketDataSource;
import com.gardaria.protocols.DataSource.SocketSimpleDataSource;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A client process and a service exchanging IPC logins and variables over 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class IPCManagerTest {

    /** Logins seen, and IPC commands routed to the side's items by id (as the Merit watcher does). */
    static class Side implements IPCManager.IIPCServiceListener {
        final List<String> logins = new CopyOnWriteArrayList<>();
        final List<Boolean> answers = new CopyOnWriteArrayList<>();
        final List<IPCItem> items = new CopyOnWriteArrayList<>();
        IPCManager mng;

        @Override public void OnLoginReceived(Object s, ComTax5Message<IPCManager.ComTax5Body_Login> m) {
            logins.add(m.BodyGet().ProcessNameGet());
            mng.SendLoginAnswer(m.BodyGet().ProcessNameGet().equals("terminal"));
        }
        @Override public void OnLoginAnswerReceived(Object s, ComTax5Message<IPCManager.ComTax5Body_LoginAnswer> m) { answers.add(m.BodyGet().AllowedGet()); }
        @Override public void OnIPCCommandReceived(Object s, ComTax5Message<ComTax5Body_IPCCommandData> m) {
            for (IPCItem i : items) if (i.ID() == m.BodyGet().IDGet()) i.DataRx(m.BodyGet());
        }
    }

    static void waitFor(java.util.function.BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 500 && !c.getAsBoolean(); i++) Thread.sleep(10);
        assertTrue(c.getAsBoolean());
    }

    @Test
    public void loginAndVariablesPassBetweenClientAndService() throws Exception {
        Side service = new Side();
        ComTax5Server<IPCManager> server = new ComTax5Server<IPCManager>() {
            @Override public IPCManager OnAccept(Socket cli) {
                service.mng = new IPCManager(null, new SocketSimpleDataSource<>(cli), "service");
                service.mng.IPCServiceListenerAdd(service);
                return service.mng;
            }
            @Override public void OnSettingClientEvents(IPCManager m) { }
        };
        int port;
        try (ServerSocket probe = new ServerSocket(0)) { port = probe.getLocalPort(); }
        server.Init(port, false, "127.0.0.1");
        server.StartListen();

        Side client = new Side();
        client.mng = new IPCManager(null, SocketDataSource.CreateSocketStandard("127.0.0.1", port), "terminal");
        client.mng.IPCServiceListenerAdd(client);
        client.mng.ConnManagerEnableSet(true);           // connects, then logs in

        waitFor(() -> service.logins.contains("terminal"));
        waitFor(() -> client.answers.contains(true));
        waitFor(() -> client.logins.contains("service"));   // the service logs in too; the terminal refuses it

        IPCVariable_32bit written = new IPCVariable_32bit((short) 15, service.mng, false, true);
        IPCVariable_32bit read = new IPCVariable_32bit((short) 15, client.mng, true, false);
        service.items.add(written);
        client.items.add(read);
        int[] updates = {0};
        read.ValueUpdatedListenerAdd(v -> updates[0]++);

        assertTrue(written.ValueSet(1234));
        waitFor(() -> read.ValueGetInt() == 1234);
        assertEquals(1, updates[0]);
        assertFalse(read.ValueSet(5));                     // a read-only item is not written

        assertTrue(read.Read());                           // the service answers with its value
        assertEquals(1234, read.ValueGetInt());
        assertEquals(1, updates[0]);                       // same value: no update

        client.mng.Dispose();
        server.DisconnectAll();
    }
}
