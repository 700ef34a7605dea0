package com.gardaria.android.libplatforms.net;

import java.net.InetAddress;

/**
 * An IP address with the length of its network prefix (e.g. 192.0.2.5/24), independent of the
 * Android platform class.
 */
public class LinkAddress {

    private final InetAddress address;

    private final int networkPrefixLength;

    public LinkAddress(InetAddress address, int networkPrefixLength) {
        this.address = address;
        this.networkPrefixLength = networkPrefixLength;
    }

    public InetAddress getAddress() {
        return address;
    }

    public int getNetworkPrefixLength() {
        return networkPrefixLength;
    }
}
