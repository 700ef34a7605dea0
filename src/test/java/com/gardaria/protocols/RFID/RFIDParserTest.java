package com.gardaria.protocols.RFID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.gardaria.android.libplatformsc20.SerialManagerSC20;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.Utils.RefString;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RFIDParserTest {
    // SOH "FF" ENQ crc CR, the crc (XOR 0x04 = EOT) bumped to 0x05
    private static final byte[] GET_UID = {0x01, 0x46, 0x46, 0x05, 0x05, 0x0D};
    // SOH "FF" ACK "08" uid ETX crc CR
    private static final byte[] TAG = {0x01, 0x46, 0x46, 0x06, 0x30, 0x38,
            0x30, 0x34, 0x41, 0x31, 0x42, 0x32, 0x43, 0x33, 0x03, 0x78, 0x0D};

    @After
    public void refitLoopback() {
        SerialManagerSC20.fitDevice("/dev/ttyHSL1", null);
        SerialManagerSC20.fitDevice("/dev/ttyHSL2", null);
    }

    @Test(timeout = 20000)
    public void polledTagReachesTheListener() throws Exception {
        BlockingQueue<byte[]> requests = new ArrayBlockingQueue<>(16);
        SerialManagerSC20.fitDevice("/dev/ttyHSL1", written -> {
            requests.offer(written);
            return TAG;
        });
        RFIDParser parser = new RFIDParser(RuntimeEnvironment.getApplication(), "/dev/ttyHSL1");
        BlockingQueue<String> reads = new ArrayBlockingQueue<>(16);
        parser.RFIDTagReadListenerAdd((result, uid) -> reads.offer(result + " " + uid));
        parser.Enable();
        try {
            assertEquals("OK 04A1B2C3", reads.poll(10, TimeUnit.SECONDS));
            assertArrayEquals(GET_UID, requests.poll());
        } finally {
            parser.Disable();
        }
    }

    @Test(timeout = 20000)
    public void badChecksumAndWrongLengthGiveNoUid() throws Exception {
        byte[][] answer = new byte[1][];
        SerialManagerSC20.fitDevice("/dev/ttyHSL2", written -> answer[0]);
        RFIDParser parser = new RFIDParser(RuntimeEnvironment.getApplication(), "/dev/ttyHSL2");
        RefString uid = new RefString();

        answer[0] = TAG.clone();
        answer[0][15] ^= 0x20;
        assertEquals(SendDataResult.PARAMETER_ERROR, answerRead(parser, uid));
        assertEquals("", uid.V);

        answer[0] = new byte[]{0x15, 0x46, 0x46, 0x0D};
        assertEquals(SendDataResult.MESSAGE_FAILED, answerRead(parser, uid));
        assertEquals("", uid.V);
    }

    private static SendDataResult answerRead(RFIDParser parser, RefString uid) throws InterruptedException {
        parser.SendGetUID();
        while (parser._sp.getBytesToRead() == 0)
            Thread.sleep(10);
        return parser.GetTagId(uid);
    }
}
