package com.gardaria.protocols.Net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gardaria.protocols.Net.UdpDiscovery.UdpDiscoveryData;
import com.gardaria.protocols.Net.UdpDiscovery.UdpDiscoveryData.DeviceType;
import com.gardaria.protocols.Net.UdpDiscovery.UdpDiscoveryManager;
import com.gardaria.protocols.Net.UdpDiscovery.UdpDiscoveryProtocolData;
import com.gardaria.protocols.Net.UdpDiscovery.UdpDiscoveryProtocolData.ProtocolType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class UdpDiscoveryTest {

    @Test
    public void discoveryDataIsBuiltAndParsedBack() {
        UdpDiscoveryData d = new UdpDiscoveryData("HW-17", DeviceType.SmartBox,
                new UdpDiscoveryProtocolData(ProtocolType.Comtax6, 5100, 2),
                new UdpDiscoveryProtocolData(ProtocolType.NmeaGPS, 5200, 1, true));
        byte[] wire = d.serilize();
        assertEquals("HW-17,1,,3|5100|2,32772|5200|1", new String(wire, StandardCharsets.ISO_8859_1));

        UdpDiscoveryData p = new UdpDiscoveryData(InetAddress.getLoopbackAddress(), wire);
        assertEquals("HW-17", p.HwIDGet());
        assertEquals(DeviceType.SmartBox, p.DeviceTypeGet());
        assertFalse(p.IsDiscoveryMessage());
        UdpDiscoveryProtocolData gps = p.Protocols(ProtocolType.NmeaGPS)[0];
        assertTrue(gps.ProtocolIsUdp());
        assertEquals(5200, gps.PortGet());

        // Unreadable numbers fall back to Unknown and no protocols.
        UdpDiscoveryData bad = new UdpDiscoveryData(null, "X,notanumber");
        assertEquals(DeviceType.Unknown, bad.DeviceTypeGet());
        assertEquals(0, bad.Protocols().length);
        assertFalse(bad.IsDiscoveryMessage());
    }

    private static int freePort() throws Exception {
        try (DatagramSocket s = new DatagramSocket(0)) {
            return s.getLocalPort();
        }
    }

    @Test
    public void scanOverLoopbackFindsTheListeningDeviceUnlessItRefuses() throws Exception {
        int devPort = freePort(), scanPort = freePort();
        UdpDiscoveryManager dev = new UdpDiscoveryManager("METER-1", DeviceType.F4, devPort, scanPort);
        dev.StartListening(new UdpDiscoveryProtocolData(ProtocolType.Comtax6, 5100, 1));
        UdpDiscoveryManager scan = new UdpDiscoveryManager("TAB-1", DeviceType.GenericAndroidDevice, scanPort, devPort);
        scan.BroadcastAddressSet(InetAddress.getLoopbackAddress());
        scan.StartListening();
        try {
            UdpDiscoveryManager.UdpDiscoveryResult r = scan.Scan(800);
            assertEquals(1, r.Result().size());
            assertEquals("METER-1", r.ResultFirst(ProtocolType.Comtax6).HwIDGet());
            assertEquals(5100, r.ResultFirst(DeviceType.F4).Protocols()[0].PortGet());

            dev.UdpDiscoveryManagerListenerAdd(new UdpDiscoveryManager.UdpDiscoveryManagerListener() {
                @Override public void OnScanCompleted(Object o, UdpDiscoveryManager.UdpDiscoveryResult dsc) { }
                @Override public boolean OnDiscoveryRequestReceived(Object o, UdpDiscoveryData ued) { return false; }
            });
            assertEquals(0, scan.Scan(800).Result().size());
        } finally {
            dev.Dispose();
            scan.Dispose();
        }
    }

    @Test
    public void aScanWhoseAnswerPortIsTakenFindsNothing() throws Exception {
        try (DatagramSocket taken = new DatagramSocket(0)) {
            UdpDiscoveryManager scan = new UdpDiscoveryManager("TAB-1", DeviceType.GenericAndroidDevice, taken.getLocalPort(), freePort());
            scan.StartListening();
            try {
                assertEquals(0, scan.Scan(500).Result().size());
            } finally {
                scan.Dispose();
            }
        }
    }
}
