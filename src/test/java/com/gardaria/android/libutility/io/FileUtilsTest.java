package com.gardaria.android.libutility.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void bytesAreWrittenIntoNewFoldersAndTreesCopied() throws IOException {
        File root = tmp.getRoot();
        FileUtils.writeAllBytes(new File(root, "trips/2024/receipt.bin"), new byte[]{1, 2, 3});
        FileUtils.copyRecursive(new File(root, "trips"), new File(root, "backup"));
        assertArrayEquals(new byte[]{1, 2, 3}, FileUtils.readAllBytes(new File(root, "backup/2024/receipt.bin")));
    }

    @Test
    public void extensionChangesOnlyTheFileName() {
        assertEquals("/sdcard/logs.d/report.txt", FileUtils.changeExtension("/sdcard/logs.d/report", "txt"));
        assertEquals("/sdcard/logs/report.txt", FileUtils.changeExtension("/sdcard/logs/report.log", ".txt"));
    }

    @Test
    public void copyingAMissingFileIsRefused() {
        assertThrows(IllegalArgumentException.class,
                () -> FileUtils.copyFile(new File(tmp.getRoot(), "none.bin"), new File(tmp.getRoot(), "x.bin")));
    }

    @Test
    public void delayedWriterPassesTextOnWithOrWithoutItsFlushThread() throws Exception {
        StringWriter timed = new StringWriter();
        DelayedBufferWriter writer = new DelayedBufferWriter(timed, 20, 1024);
        writer.write("hired");
        writer.newLine();
        writer.flush();
        writer.close();
        assertEquals("hired" + System.lineSeparator(), timed.toString());
        Thread again = new Thread(() -> { try { writer.close(); } catch(IOException ignored) { } });
        again.start();
        again.join(2000);
        assertFalse(again.isAlive());

        StringWriter plain = new StringWriter();
        DelayedBufferWriter unthreaded = new DelayedBufferWriter(plain);
        unthreaded.write("free");
        unthreaded.flush();
        assertEquals("free", plain.toString());
        unthreaded.close();
        unthreaded.close();
        assertEquals("free", plain.toString());
    }

    @Test
    public void bridgeListensOnlyOnItsListenAddress() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        ServerSocket probe = new ServerSocket(0, 1, loopback);
        int port = probe.getLocalPort();
        probe.close();
        try (ServerSocket meter = new ServerSocket(0, 1, loopback)) {
            SocketBridge bridge = new SocketBridge("127.0.0.1", meter.getLocalPort(), loopback, port);
            bridge.start();
            try {
                for (int tries = 0; ; tries++) {
                    try (Socket client = new Socket(loopback, port)) {
                        break;
                    } catch (ConnectException notYet) {
                        if (tries == 100) throw notYet;
                        Thread.sleep(20);
                    }
                }
                // 127.0.0.2 is loopback too, but not the address the bridge was given.
                assertThrows(ConnectException.class, () -> new Socket("127.0.0.2", port).close());
            } finally {
                bridge.stop();
            }
        }
    }

    @Test
    public void bridgeLetsGoOfAConnectionOnceBothSidesClosedIt() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        ServerSocket probe = new ServerSocket(0, 1, loopback);
        int port = probe.getLocalPort();
        probe.close();
        try (ServerSocket meter = new ServerSocket(0, 1, loopback)) {
            SocketBridge bridge = new SocketBridge("127.0.0.1", meter.getLocalPort(), loopback, port);
            bridge.start();
            try {
                Socket client = dial(loopback, port);
                meter.accept().close();
                client.close();
                long alive = 1;
                for (int i = 0; i < 200 && alive > 0; i++) {
                    Thread.sleep(20);
                    alive = Thread.getAllStackTraces().keySet().stream()
                            .filter(t -> t instanceof SocketBridge.ClientBootstrapperThread
                                    || t instanceof SocketBridge.StreamWriterThread).count();
                }
                assertEquals(0, alive);
            } finally {
                bridge.stop();
            }
        }
    }

    @Test
    public void bridgePassesOnTheEndOfWhatOneSideSends() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        ServerSocket probe = new ServerSocket(0, 1, loopback);
        int port = probe.getLocalPort();
        probe.close();
        try (ServerSocket meter = new ServerSocket(0, 1, loopback)) {
            SocketBridge bridge = new SocketBridge("127.0.0.1", meter.getLocalPort(), loopback, port);
            bridge.start();
            try (Socket client = dial(loopback, port); Socket remote = meter.accept()) {
                client.getOutputStream().write('h');
                client.shutdownOutput();
                remote.setSoTimeout(5000);
                assertEquals('h', remote.getInputStream().read());
                assertEquals(-1, remote.getInputStream().read());
            } finally {
                bridge.stop();
            }
        }
    }

    @Test
    public void bridgeRelaysAgainOnceRestarted() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        ServerSocket probe = new ServerSocket(0, 1, loopback);
        int port = probe.getLocalPort();
        probe.close();
        try (ServerSocket meter = new ServerSocket(0, 1, loopback)) {
            SocketBridge bridge = new SocketBridge("127.0.0.1", meter.getLocalPort(), loopback, port);
            bridge.start();
            bridge.stop();
            while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof SocketBridge.ListenThread))
                Thread.sleep(20);
            bridge.start();
            try (Socket client = dial(loopback, port); Socket remote = meter.accept()) {
                Thread.sleep(200);
                remote.getOutputStream().write('x');
                client.setSoTimeout(5000);
                assertEquals('x', client.getInputStream().read());
            } finally {
                bridge.stop();
            }
        }
    }

    private static Socket dial(InetAddress address, int port) throws Exception {
        for (int tries = 0; ; tries++) {
            try {
                return new Socket(address, port);
            } catch (ConnectException notYet) {
                if (tries == 100) throw notYet;
                Thread.sleep(20);
            }
        }
    }
}
