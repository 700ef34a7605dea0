package com.gardaria.protocols.ComTax5.AitpTaxService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.protocol.MessageTransmissionResult;
import com.gardaria.protocols.ComTax5.ComTax5Message;
import com.gardaria.protocols.DataSource.SocketDataSource;
import com.gardaria.protocols.SendDataResult;

import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** The terminal's AITP tax service link against the device stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class AitpTaxServiceManagerTest {

    static void waitFor(java.util.function.BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 500 && !c.getAsBoolean(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(c.getAsBoolean());
    }

    /** The login results the terminal is answered, in order. */
    static List<Boolean> loginAnswers(AitpTaxServiceManager terminal) {
        List<Boolean> loginOk = new CopyOnWriteArrayList<>();
        terminal.AitpTaxServiceListenerAdd(new AitpTaxServiceManager.IAitpTaxServiceListener() {
            @Override public void OnLoginAnswerReceived(Object s, ComTax5Message<AitpTaxServiceManager.ComTax5Body_LoginAnswer> m) { loginOk.add(m.BodyGet().LoginResultIsOk()); }
            @Override public void OnLoginReceived(Object s, ComTax5Message<AitpTaxServiceManager.ComTax5Body_Login> m) { }
            @Override public void OnComTax2MessageReceived(Object s, ComTax5Message<AitpTaxServiceManager.ComTax5Body_ComTax2Message> m) { }
            @Override public void OnMessageResultReceived(Object s, ComTax5Message<AitpTaxServiceManager.ComTax5Body_MessageResult> m) { }
            @Override public void OnLongBufferDownloadReceived(Object s, ComTax5Message<AitpTaxServiceManager.ComTax5Body_LongBufferDownload> m) { }
            @Override public void OnRawMessageReceived(Object s, ComTax5Message<AitpTaxServiceManager.ComTax5Body_RawMessage> m) { }
            @Override public void OnComTax2MessageBroadcastReceived(Object s, ComTax5Message<AitpTaxServiceManager.ComTax5Body_ComTax2Message> m) { }
        });
        return loginOk;
    }

    @Test
    public void logsInAndCarriesComTax2MessagesBothWays() throws Exception {
        int port;
        try (ServerSocket probe = new ServerSocket(0)) { port = probe.getLocalPort(); }
        AitpTaxServiceStandIn device = new AitpTaxServiceStandIn(port);

        AitpTaxServiceManager terminal = new AitpTaxServiceManager(null, SocketDataSource.CreateSocketStandard("127.0.0.1", port));
        List<Boolean> loginOk = loginAnswers(terminal);
        List<ComTax2Message> fromMeter = new CopyOnWriteArrayList<>();
        terminal.registerOnNewMessageListener(fromMeter::add);
        List<Boolean> delivered = new CopyOnWriteArrayList<>();
        terminal.registerOnMessageSentListener((s, e) -> delivered.add(e.TransmitOk));

        terminal.ConnManagerEnableSet(true);             // connects; the login follows the connection
        waitFor(() -> loginOk.contains(true));
        assertEquals(1, device.logins.size());

        terminal.sendComTax2Message(new ComTax2Message("ST", new byte[]{1, 2, 3}, DestinationDevices.PC, DestinationDevices.TAX));
        assertEquals(Boolean.TRUE, delivered.get(0));     // the device's result "sent" matched the message
        AitpTaxServiceManager.ComTax5Body_ComTax2Message got = device.received.get(0);
        assertEquals('S', got.Ct2CommandGet());
        assertEquals('T', got.Ct2SubCommandGet());
        assertArrayEquals(new byte[]{1, 2, 3}, got.Ct2BodyGet());
        assertEquals(DestinationDevices.TAX.getValue(), got.DestinationIDGet());

        device.Send(DestinationDevices.TAX.getValue(), DestinationDevices.PC.getValue(), (byte) 'T', (byte) 'S', new byte[]{9});
        waitFor(() -> fromMeter.size() == 1);
        assertEquals("TS", fromMeter.get(0).Ct2CommandStringGet());
        assertEquals(DestinationDevices.TAX, fromMeter.get(0).getSource());
        assertArrayEquals(new byte[]{9}, fromMeter.get(0).getBody());

        terminal.Dispose();
        device.DisconnectAll();
    }

    @Test
    public void refusedLoginIsReportedAndNoMessageIsDeliveredAfterIt() throws Exception {
        int port;
        try (ServerSocket probe = new ServerSocket(0)) { port = probe.getLocalPort(); }
        AitpTaxServiceStandIn device = new AitpTaxServiceStandIn(port, (short) (AitpTaxServiceManager.ProtocolVersion + 1));
        AitpTaxServiceManager terminal = new AitpTaxServiceManager(null, SocketDataSource.CreateSocketStandard("127.0.0.1", port));
        List<Boolean> loginOk = loginAnswers(terminal);
        List<Boolean> delivered = new CopyOnWriteArrayList<>();
        terminal.registerOnMessageSentListener((s, e) -> delivered.add(e.TransmitOk));

        terminal.ConnManagerEnableSet(true);
        waitFor(() -> !loginOk.isEmpty());
        assertEquals(Boolean.FALSE, loginOk.get(0));

        terminal.sendComTax2Message(new ComTax2Message("ST", new byte[]{1}, DestinationDevices.PC, DestinationDevices.TAX));
        assertEquals(Boolean.FALSE, delivered.get(0));
        assertTrue(device.received.isEmpty());

        terminal.Dispose();
        device.DisconnectAll();
    }

    @Test
    public void aMessageTheDeviceRefusesIsAFailureForTheWaitingSender() throws Exception {
        int port;
        try (ServerSocket probe = new ServerSocket(0)) { port = probe.getLocalPort(); }
        AitpTaxServiceStandIn device = new AitpTaxServiceStandIn(port, (short) (AitpTaxServiceManager.ProtocolVersion + 1));
        AitpTaxServiceManager terminal = new AitpTaxServiceManager(null, SocketDataSource.CreateSocketStandard("127.0.0.1", port));
        List<Boolean> loginOk = loginAnswers(terminal);

        terminal.ConnManagerEnableSet(true);
        waitFor(() -> !loginOk.isEmpty());
        assertEquals(MessageTransmissionResult.FAILURE, terminal.sendComTax2MessageAndWaitResult(
                new ComTax2Message("ST", new byte[]{1}, DestinationDevices.PC, DestinationDevices.TAX), 1000));

        terminal.Dispose();
        device.DisconnectAll();
    }

    @Test
    public void aRawMessageTheDeviceAcknowledgesIsSentOk() throws Exception {
        int port;
        try (ServerSocket probe = new ServerSocket(0)) { port = probe.getLocalPort(); }
        AitpTaxServiceStandIn device = new AitpTaxServiceStandIn(port) {
            @Override
            public AitpTaxServiceManager OnAccept(Socket cli) {
                AitpTaxServiceManager m = super.OnAccept(cli);
                m.AitpTaxServiceListenerAdd(new AitpTaxServiceManager.IAitpTaxServiceListener() {
                    @Override public void OnRawMessageReceived(Object s, ComTax5Message<AitpTaxServiceManager.ComTax5Body_RawMessage> msg) {
                        m.SendMessageResult(AitpTaxServiceManager.ComTax5Body_MessageResult.MessageResult_MessageSent, msg.Header_MessageIdGet(), "");
                        m.SendMessageResult(AitpTaxServiceManager.ComTax5Body_MessageResult.MessageResult_RawMessageAckReceived, msg.Header_MessageIdGet(), "");
                    }
                    @Override public void OnLoginReceived(Object s, ComTax5Message<AitpTaxServiceManager.ComTax5Body_Login> msg) { }
                    @Override public void OnLoginAnswerReceived(Object s, ComTax5Message<AitpTaxServiceManager.ComTax5Body_LoginAnswer> msg) { }
                    @Override public void OnComTax2MessageReceived(Object s, ComTax5Message<AitpTaxServiceManager.ComTax5Body_ComTax2Message> msg) { }
                    @Override public void OnMessageResultReceived(Object s, ComTax5Message<AitpTaxServiceManager.ComTax5Body_MessageResult> msg) { }
                    @Override public void OnLongBufferDownloadReceived(Object s, ComTax5Message<AitpTaxServiceManager.ComTax5Body_LongBufferDownload> msg) { }
                    @Override public void OnComTax2MessageBroadcastReceived(Object s, ComTax5Message<AitpTaxServiceManager.ComTax5Body_ComTax2Message> msg) { }
                });
                return m;
            }
        };
        AitpTaxServiceManager terminal = new AitpTaxServiceManager(null, SocketDataSource.CreateSocketStandard("127.0.0.1", port));
        List<Boolean> loginOk = loginAnswers(terminal);

        terminal.ConnManagerEnableSet(true);
        waitFor(() -> loginOk.contains(true));
        List<SendDataResult> sent = new CopyOnWriteArrayList<>();
        new Thread(() -> sent.add(terminal.SendData(terminal.new ComTax5Body_RawMessage(new byte[]{1, 2}, true, 1000)))).start();
        waitFor(() -> !sent.isEmpty());
        assertEquals(SendDataResult.OK, sent.get(0));   // the device's second result is the raw message's ack

        terminal.Dispose();
        device.DisconnectAll();
    }

    @Test
    public void deviceTrackInfoUpdateBodyHoldsEveryField() {
        AitpTaxServiceManager terminal = new AitpTaxServiceManager(null, SocketDataSource.CreateSocketStandard("127.0.0.1", 1));
        DeviceTrackInfoUpdateDataObject data = new DeviceTrackInfoUpdateDataObject();
        data.DriverName = "Ana";
        data.TripID = 7;
        data.Distance = 1200;
        AitpTaxServiceManager.ComTax5Body_DeviceTrackInfoUpdate body = terminal.new ComTax5Body_DeviceTrackInfoUpdate(data);
        new ComTax5Message<>(body, (short) 1, false);     // writes the header and the body CRC
        assertTrue(body.CrcCheck());
        assertEquals("Ana", body.DriverNameGet());
        assertEquals(7, body.TripIDGet());
        assertEquals(1200, body.Distance());
        terminal.Dispose();
    }
}
