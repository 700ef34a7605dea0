package com.gardaria.android.libplatforms.net;

import java.net.InetAddress;
import java.util.List;

/**
 * Network settings that are used if the interface is set to STATIC.
 */
public class StaticIpConfiguration {

    public LinkAddress ipAddress;

    public InetAddress gateway;

    public List<InetAddress> dnsServers;

    public String domains;
}
