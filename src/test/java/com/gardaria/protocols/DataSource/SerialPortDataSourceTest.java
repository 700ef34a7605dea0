package com.gardaria.protocols.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardaria.android.libplatformsc20.SerialManagerSC20;
import com.gardaria.protocols.ComTax5.ComTax5Body_Ack;
import com.gardaria.protocols.ComTax5.ComTax5Manager;
import com.gardaria.protocols.ComTax5.ComTax5Message;
import com.gardaria.protocols.ComTax5.ComTax5MessageBase;
import com.gardaria.protocols.SendDataResult;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SerialPortDataSourceTest {

    @After
    public void refitLoopback() {
        SerialManagerSC20.fitDevice("/dev/ttyHSL2", null);
    }

    @Test(timeout = 20000)
    public void comTax5FramesTravelOverTheSerialPortOnlyWhileItIsOpen() throws Exception {
        // the far end answers each frame as a loopback plug would: it comes back as written
        SerialManagerSC20.fitDevice("/dev/ttyHSL2", written -> written);
        SerialPortDataSource ds = new SerialPortDataSource(RuntimeEnvironment.getApplication(), "/dev/ttyHSL2", 115200, false);
        ComTax5Manager mng = new ComTax5Manager(null, ds);
        BlockingQueue<ComTax5Message<ComTax5Body_Ack>> acks = new ArrayBlockingQueue<>(4);
        mng.MessageReceivedListenerAdd(new ComTax5Manager.IComTax5MessageListener() {
            @Override public void OnCt5MessageSent(Object s, ComTax5MessageBase m, SendDataResult r) { }
            @Override public void OnCt5MessageReceived(Object s, ComTax5MessageBase m, boolean missed) { }
            @Override public void OnCt5AckReceived(Object s, ComTax5Message<ComTax5Body_Ack> ack) { acks.offer(ack); }
        });

        assertEquals(SendDataResult.DEVICE_ERROR, mng.SendAck((short) 0x0102, (short) 3));   // not open yet
        assertTrue(ds.ProtocolStart());
        assertEquals(SendDataResult.OK, mng.SendAck((short) 0x0102, (short) 3));
        ComTax5Message<ComTax5Body_Ack> ack = acks.poll(10, TimeUnit.SECONDS);
        assertEquals(0x0102, ack.BodyGet().AckCommandGet());
        assertEquals(3, ack.BodyGet().AckMsgIDGet());

        assertTrue(ds.ProtocolStop(true));
        assertEquals(SendDataResult.DEVICE_ERROR, mng.SendAck((short) 0x0102, (short) 4));
        ds.finalize();
    }
}
