package com.gardaria.can.FMS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardaria.protocols.SendDataResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The FMS manager over a serial line with the FMS gateway stand-in on the other end. */
@RunWith(RobolectricTestRunner.class)
public class FMSManagerTest {

    FMSDevice _dev;
    FMSManager _mng;
    final BlockingQueue<Object> _rx = new LinkedBlockingQueue<>();

    @Before
    public void setUp() {
        _dev = new FMSDevice();
        _mng = new FMSManager(_dev);
        _mng.FMSMessageListenerAdd(new FMSManager.IFMSMessageListener() {
            @Override
            public void OnFMSMessageReceived(Object sender, OutputMsg msg) {
                _rx.add(msg);
            }

            @Override
            public void OnFMSMessageStrReceived(Object sender, OutputMsgStr msg) {
            }

            @Override
            public void OnVersionInfoReceived(Object sender, FMSMessage.VersionInfoData versionInfo) {
                _rx.add(versionInfo);
            }
        });
    }

    @Test
    public void gatewayOutputReachesTheListeners() throws Exception {
        assertEquals(SendDataResult.OK, _mng.FMSMessageSetHeader("TAXI7"));
        assertEquals(SendDataResult.OK, _mng.VersionInfoAsk());
        FMSMessage.VersionInfoData v = (FMSMessage.VersionInfoData) _rx.poll(5, TimeUnit.SECONDS);
        assertEquals(FMSDevice.PROTOCOL, v.Protocol);
        assertEquals(FMSDevice.VERSION, v.Version);
        assertEquals("TAXI7", _dev.Header());

        _dev.VehicleSpeed = 48.5;
        _dev.BrakeSwitch = true;
        _dev.EngineSpeed = 1250.5;
        _dev.EngineTorque = 35;
        _dev.FuelLevel = 62.4;
        _dev.Output(1);
        OutputMsg o = (OutputMsg) _rx.poll(5, TimeUnit.SECONDS);

        assertEquals("TAXI7_1", o.ConfigurableHeader);
        assertEquals(1, o.MsgVersion);
        assertEquals(48.5, o.CCVS.VehicleSpeed, 1e-9);
        assertEquals(OutputMsg.OutputMsgBool.True, o.CCVS.BrakeSwitch);
        assertEquals(1250.5, o.EEC1.Speed, 1e-9);
        assertEquals(35.0, o.EEC1.Torque, 1e-9);
        assertEquals(62.4, o.DD.FuelLevel1, 1e-9);
    }

    @Test
    public void settingsAndTheirLimits() throws Exception {
        _mng.FMSMessageSetFrequency(50, (byte) 3);
        _mng.VersionInfoAsk();
        assertTrue(_rx.poll(5, TimeUnit.SECONDS) instanceof FMSMessage.VersionInfoData);
        assertEquals("3100", _dev.Setting('F'));           // index 3, raised to the 100 ms minimum
        try {
            _mng.FMSMessageSetFrequency(500, (byte) 10);
            throw new AssertionError("message index 10 was sent");
        } catch (Exception expected) {
        }
        try {
            _mng.FMSMessageSetHeader("A|B");
            throw new AssertionError("a header with the field separator was sent");
        } catch (Exception expected) {
        }
    }
}
