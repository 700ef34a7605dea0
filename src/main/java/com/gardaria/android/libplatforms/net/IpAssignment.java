package com.gardaria.android.libplatforms.net;

/**
 * Indicates the style in which an interface gets its ip address information
 */
public enum IpAssignment {
    /** Static configuration. */
    STATIC,
    /** Dynamic configuration. */
    DHCP,
    /** No assignment set. */
    UNASSIGNED
}
