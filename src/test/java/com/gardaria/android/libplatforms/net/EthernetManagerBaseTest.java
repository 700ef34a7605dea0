package com.gardaria.android.libplatforms.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EthernetManagerBaseTest {
    @Test
    public void staticAddressBecomesAnAndroidLinkAddressWithItsMask() throws Exception {
        StaticIpConfiguration config = new StaticIpConfiguration();
        config.ipAddress = new LinkAddress(InetAddress.getByName("192.0.2.17"), 20);

        android.net.LinkAddress link = EthernetManagerBase.getAndroidLinkAddress(config.ipAddress);
        assertEquals(InetAddress.getByName("192.0.2.17"), link.getAddress());
        assertEquals(20, link.getPrefixLength());

        byte[] mask = EthernetManagerBase.getSubnetMask(20);
        assertArrayEquals(new byte[]{(byte) 255, (byte) 255, (byte) 240, 0}, mask);
        assertEquals(20, EthernetManagerBase.getPrefixLength(mask));
    }

    @Test
    public void maskEdgesAndOutOfRangePrefixes() {
        assertArrayEquals(new byte[4], EthernetManagerBase.getSubnetMask(0));
        assertEquals(32, EthernetManagerBase.getPrefixLength(EthernetManagerBase.getSubnetMask(32)));
        assertEquals(64, EthernetManagerBase.getPrefixLength(new byte[]{-1, -1, -1, -1, -1, -1, -1, -1, 0, 0, 0, 0, 0, 0, 0, 0}));
        assertNull(EthernetManagerBase.getSubnetMask(33));
        assertNull(EthernetManagerBase.getSubnetMask(-1));
    }
}
