package com.gardaria.protocols.ComTax5.DeviceTrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gardaria.protocols.ComTax5.ComTax5Message;
import com.gardaria.protocols.DataSource.SocketDataSource;
import com.gardaria.protocols.SendDataResult;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The terminal's DeviceTrack client against the tracking server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTrackClientTest {

    static void waitFor(java.util.function.BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 500 && !c.getAsBoolean(); i++) Thread.sleep(10);
        assertTrue(c.getAsBoolean());
    }

    @Test
    public void loginIsAnsweredByVehicleAndServerRequestsReachTheClient() throws Exception {
        int port;
        try (ServerSocket probe = new ServerSocket(0)) { port = probe.getLocalPort(); }
        DeviceTrackServerStandIn server = new DeviceTrackServerStandIn(port);
        server.knownVehicles.add("TX-42");

        SocketDataSource<Socket> ds = SocketDataSource.CreateSocketStandard("127.0.0.1", port);
        DeviceTrackClient client = new DeviceTrackClient(RuntimeEnvironment.getApplication(), null, ds);
        List<DeviceTrackClient.ComTax5Body_LoginAnswer> answers = new CopyOnWriteArrayList<>();
        List<Short> requests = new CopyOnWriteArrayList<>();
        client.DeviceTrackListenerAdd(new DeviceTrackClient.IDeviceTrackListener() {
            @Override public void OnLoginAnswerReceived(Object s, ComTax5Message<DeviceTrackClient.ComTax5Body_LoginAnswer> e) { answers.add(e.BodyGet()); }
            @Override public void OnComTax2MessageReceived(Object s, ComTax5Message<DeviceTrackClient.ComTax5Body_ComTax2Message> e) { }
            @Override public void OnCommandRequestReceived(Object s, ComTax5Message<DeviceTrackClient.ComTax5Body_CommandRequest> e) { requests.add(e.BodyGet().RequestedCommandGet()); }
            @Override public void OnConfigurationParameterRequestReceived(Object s, ComTax5Message<DeviceTrackClient.ComTax5Body_ConfigurationParameterRequest> e) { }
            @Override public void OnConfigurationParameterSetReceived(Object s, ComTax5Message<DeviceTrackClient.ComTax5Body_ConfigurationParameterSet> e) { }
        });
        assertTrue(ds.Connect(2000));

        LoginData login = new LoginData();
        login.TerminalType = "ANDROID_DEVICE";
        login.TaximeterCarID = "TX-42";
        assertEquals(SendDataResult.OK, client.SendLogin(login));
        waitFor(() -> answers.size() == 1);
        assertTrue(answers.get(0).LoginResultIsOk());
        assertEquals(LoginData.SubVer, answers.get(0).ServerProtocolSubVersionGet());
        assertEquals("ANDROID_DEVICE TX-42", server.logins.get(0));

        login.TaximeterCarID = "TX-99";
        client.SendLogin(login);
        waitFor(() -> answers.size() == 2);
        assertFalse(answers.get(1).LoginResultIsOk());
        assertEquals("unknown vehicle", answers.get(1).LoginResultDescription());

        assertEquals(SendDataResult.OK, client.SendPingAndWaitAck(3000));
        server.CommandRequest(DeviceTrackClient.DeviceTrackCmd_TrackingFull);
        waitFor(() -> requests.contains(DeviceTrackClient.DeviceTrackCmd_TrackingFull));

        server.DisconnectAll();
        ds.Disconnect();
    }
}
