package com.gardaria.can.Generic.Manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardaria.android.libcomtax2.protocol.ComTax2ProtocolManager2;
import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanFilter;
import com.gardaria.can.Generic.J1939.MsgCCVS1_FEF1;
import com.gardaria.can.Generic.J1939Request;
import com.gardaria.protocols.SendDataResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The generic CAN manager over ComTax2 with the CAN interface board stand-in on the other end. */
@RunWith(RobolectricTestRunner.class)
public class CanGenericManagerCt2Test {

    CanInterfaceDevice _dev;
    CanGenericManagerCt2 _mng;
    final BlockingQueue<Object> _rx = new LinkedBlockingQueue<>();

    @Before
    public void setUp() {
        _dev = new CanInterfaceDevice();
        _dev.HostSide().ProtocolStart();
        _mng = new CanGenericManagerCt2(new ComTax2ProtocolManager2(null, _dev.HostSide()), CanInterfaceEnum.CAN1);
        _mng.CanGenericHandlerAdd(new ICanGenericHandlerCt2() {
            @Override
            public void OnCanVersionReceived(Object sender, String version) {
                _rx.add(version);
            }

            @Override
            public void OnCanDataReceived(Object sender, ICanGenericDataReceived data) {
                _rx.add(data.CanReadings());
            }
        });
    }

    @Test
    public void busFramesReachTheHandlersDecoded() throws Exception {
        assertEquals(SendDataResult.OK, _mng.SendVersionRequest());
        assertEquals(CanInterfaceDevice.VERSION, _rx.poll(5, TimeUnit.SECONDS));

        _dev.BusFrame(0x18FEF100, true, 0, 0x00, 0x32, 0, 0, 0, 0, 0);
        com.gardaria.can.Generic.CanReadings cr = (com.gardaria.can.Generic.CanReadings) _rx.poll(5, TimeUnit.SECONDS);

        assertEquals(1, cr.Readings().length);
        List<MsgCCVS1_FEF1> speed = MsgCCVS1_FEF1.GetReadings(cr);
        assertEquals(1, speed.size());
        assertEquals(50.0, speed.get(0).WheelBasedSpeed().Value(), 1e-9);
    }

    @Test
    public void setupFiltersAndFramesGoToTheBoard() throws Exception {
        _mng.SendSetup(CanGenericBaudEnum.BAUD_250kbps, true);
        _mng.SendFilters(new CanFilter(0x18FEF100, 0, (byte) 0, true, 200));
        CanData request = new J1939Request(new byte[] { (byte) 0xE5, (byte) 0xFE, 0x00 });
        _mng.SendCanMessage(request);
        _mng.SendVersionRequest();
        assertEquals(CanInterfaceDevice.VERSION, _rx.poll(5, TimeUnit.SECONDS));   // everything before it was handled

        assertEquals(CanGenericBaudEnum.BAUD_250kbps.Value(), _dev.Baud());
        assertTrue(_dev.Termination());
        assertEquals(1, _dev.Filters().size());
        assertArrayEquals(new byte[] { (byte) 0x83, (byte) 0xF9, (byte) 0xFF, (byte) 0xEA, 0x18, (byte) 0xE5, (byte) 0xFE, 0x00 },
                _dev.SentFrames().get(0));

        // the filter lets only its identifier through
        _dev.BusFrame(0x18FEEE00, true, 0x64, 0, 0, 0, 0, 0, 0, 0);
        _dev.BusFrame(0x18FEF100, true, 0, 0x00, 0x19, 0, 0, 0, 0, 0);
        com.gardaria.can.Generic.CanReadings cr = (com.gardaria.can.Generic.CanReadings) _rx.poll(5, TimeUnit.SECONDS);
        assertEquals(0x18FEF100, cr.Readings()[0].IdInt());

        _mng.SendFiltersClear();
        _mng.SendVersionRequest();
        assertEquals(CanInterfaceDevice.VERSION, _rx.poll(5, TimeUnit.SECONDS));
        assertEquals(0, _dev.Filters().size());
    }
}
