package com.gardaria.protocols.Mdvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MdvrManagerTest {

    /** "$body*CS\r\n" with the NMEA checksum (XOR of the body) in upper-case hex. */
    static byte[] sentence(String body) {
        int cs = 0;
        for (char c : body.toCharArray()) cs ^= c;
        return String.format("$%s*%02X\r\n", body, cs).getBytes(StandardCharsets.US_ASCII);
    }

    @Test
    public void reportsSentOverUdpAreParsed() throws Exception {
        int port;
        try (DatagramSocket probe = new DatagramSocket(0)) { port = probe.getLocalPort(); }
        MdvrManager mdvr = new MdvrManager(port);
        LinkedBlockingQueue<MdvrManager.PeopleCounterReport> counts = new LinkedBlockingQueue<>();
        LinkedBlockingQueue<MdvrManager.AlarmReport> alarms = new LinkedBlockingQueue<>();
        mdvr.MdvrEventHandlerAdd(new MdvrManager.IMdvrEventHandler() {
            @Override public void OnMediaSaved(Object s, MdvrManager.MediaSaved d) { }
            @Override public void OnPeopleCounterReportReceived(Object s, MdvrManager.PeopleCounterReport d) { counts.add(d); }
            @Override public void OnAlarmReportReceived(Object s, MdvrManager.AlarmReport d) { alarms.add(d); }
        });
        mdvr.Start();
        try (DatagramSocket tx = new DatagramSocket()) {
            InetAddress local = InetAddress.getByName("127.0.0.1");
            byte[] bad = sentence("PHCNT,E,1.0,N,2.0,1 9 9");
            bad[bad.length - 3] = 'Z'; // broken checksum: dropped
            for (byte[] p : new byte[][]{bad, sentence("PHCNT,W,11.5,N,45.25,1 3 2,2 4 1"), sentence("ETALR,E,11.5,S,45.25,g-1,5,1")})
                tx.send(new DatagramPacket(p, p.length, local, port));

            MdvrManager.PeopleCounterReport pc = counts.poll(3, TimeUnit.SECONDS);
            assertNotNull(pc);
            assertEquals(-11.5, pc.Longitude(), 1e-9);
            assertEquals(45.25, pc.Latitude(), 1e-9);
            assertEquals(2, pc.Doors().length);
            assertEquals(7, pc.TotalIn());
            assertEquals(3, pc.TotalOut());

            MdvrManager.AlarmReport a = alarms.poll(3, TimeUnit.SECONDS);
            assertNotNull(a);
            assertEquals(-45.25, a.Latitude(), 1e-9);
            assertEquals("g-1", a.GUID());
            assertEquals(5, a.AlarmCode());
            assertTrue(a.Start());
            assertNull(counts.poll(200, TimeUnit.MILLISECONDS));
        } finally {
            mdvr.Dispose();
        }
    }
}
