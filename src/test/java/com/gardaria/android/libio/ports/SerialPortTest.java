package com.gardaria.android.libio.ports;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.gardaria.android.libcomtax2.protocol.ChannelException;
import com.gardaria.android.libcomtax2.protocol.SerialPortChannel;
import com.gardaria.android.libplatformsc20.SerialManagerSC20;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SerialPortTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test(timeout = 20000)
    public void bufferedPortQueuesWhatTheLineDeliversUntilRead() {
        BufferedSerialPort port = new BufferedSerialPort(context, "/dev/ttyHSL1", 19200);
        port.open();
        try {
            port.write(new byte[]{0x01, 0x53, 0x4D, 0x03}, 4);
            byte[] got = new byte[4];
            int total = 0;
            while (total < 4) {
                byte[] chunk = new byte[4 - total];
                int n = port.read(chunk);
                System.arraycopy(chunk, 0, got, total, n);
                total += n;
            }
            assertArrayEquals(new byte[]{0x01, 0x53, 0x4D, 0x03}, got);
        } finally {
            port.close();
        }
    }

    @Test(timeout = 20000)
    public void bufferedReadOnADrainedQueueWaitsForTheNextBytes() throws Exception {
        BufferedSerialPort port = new BufferedSerialPort(context, "/dev/ttyHSL1", 19200);
        port.open();
        try {
            port.write(new byte[]{0x01, 0x02}, 2);
            while (port.getBytesToRead() < 2)
                Thread.sleep(10);
            assertEquals(2, port.read(new byte[2]));

            Thread later = new Thread(() -> {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ignored) {
                }
                port.write(new byte[]{0x03}, 1);
            });
            later.start();
            byte[] next = new byte[1];
            assertEquals(1, port.read(next));
            assertEquals(0x03, next[0]);
            later.join();
        } finally {
            port.close();
        }
    }

    @Test
    public void framingReachesTheUartInItsOwnOrderAndBadFramingIsRefused() {
        SerialPort port = new SerialPort(context, "/dev/ttyHSL2", 9600, false, 7, SerialPort.PARITY_EVEN, 2);
        port.open();
        SerialManagerSC20 uart = (SerialManagerSC20) port._manager;
        // baud, flow, data bits, stop bits, parity
        assertArrayEquals(new int[]{9600, 0, 7, 2, SerialPort.PARITY_EVEN}, uart.getPortSettings());

        port.setParity(SerialPort.PARITY_ODD);
        assertArrayEquals(new int[]{9600, 0, 7, 2, SerialPort.PARITY_ODD}, uart.getPortSettings());

        assertThrows(IllegalArgumentException.class, () -> port.setDataBits(9));
        assertThrows(IllegalArgumentException.class, () -> port.setParity(3));
        assertThrows(IllegalArgumentException.class, () -> port.setStopBits(0));
        assertEquals(7, port.getDataBits());
        port.close();
    }

    @Test
    public void controlSignalsAndClosedPortRules() {
        SerialPort port = new SerialPort(context, "/dev/ttyHSL2", 9600);
        assertThrows(IllegalStateException.class, () -> port.read(new byte[1]));
        assertThrows(IllegalArgumentException.class, () -> new SerialPort(context, "", 9600));
        port.open();
        port.setRTSState(true);
        assertTrue(port.getCTSState());
        assertFalse(port.getDSRState());
        assertThrows(IllegalStateException.class, port::open);
        port.close();
    }

    @Test
    public void channelReportsAClosedPortAsChannelException() {
        SerialPortChannel channel = new SerialPortChannel(new SerialPort(context, "/dev/ttyHSL1", 9600));
        assertThrows(ChannelException.class, () -> channel.read(ByteBuffer.allocate(8)));
        assertThrows(ChannelException.class, () -> channel.write(ByteBuffer.wrap(new byte[]{1}), 1));
    }
}
