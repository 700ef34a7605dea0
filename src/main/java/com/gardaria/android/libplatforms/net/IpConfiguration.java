package com.gardaria.android.libplatforms.net;

/**
 * IP assignment settings for a network interface.
 */
public class IpConfiguration {

    public IpAssignment ipAssignment;

    /**
     * Only applies if ipAssignment is STATIC, null if ipAssignment is DHCP or UNASSIGNED
     */
    public StaticIpConfiguration staticIpConfiguration;

    /**
     * Supplying static settings always implies STATIC assignment.
     */
    public IpConfiguration(StaticIpConfiguration staticIpConfiguration) {
        ipAssignment = IpAssignment.STATIC;
        this.staticIpConfiguration = staticIpConfiguration;
    }

    /**
     * Leaves staticIpConfiguration null, whatever assignment is passed.
     */
    public IpConfiguration(IpAssignment ipAssignment) {
        this.ipAssignment = ipAssignment;
    }

    /**
     * Defaults to UNASSIGNED with no static settings.
     */
    public IpConfiguration() {
        this(IpAssignment.UNASSIGNED);
    }
}
