package com.gardaria.android.libplatforms.net;

import java.net.InetAddress;

import unnamed.Report;

/**
 * Base class for platform implementations of the ethernet manager.
 */
public abstract class EthernetManagerBase implements EthernetManagerInterface {

    /**
     * Converts our LinkAddress to an Android specific link address
     * @param linkAddress our representation of a link address
     * @return Android link address
     */
    public static android.net.LinkAddress getAndroidLinkAddress(LinkAddress linkAddress) {
        // Throws NullPointerException if linkAddress is null.
        return getAndroidLinkAddress(linkAddress.getAddress(), linkAddress.getNetworkPrefixLength());
    }

    /**
     * Creates an Android specific link address
     * @param address IP address of the link
     * @param prefixLength the length of the network prefix
     * @return Android link address, or null if it could not be created
     */
    public static android.net.LinkAddress getAndroidLinkAddress(InetAddress address, int prefixLength) {
        // Stays null when the reflective construction fails, so callers must check the result for
        // null.
        android.net.LinkAddress linkAddress = null;

        // Any failure to find or invoke the constructor is caught and printed, and null is
        // returned instead of throwing.
        try {
            // The constructor is called via reflection.
            linkAddress =
                    android.net.LinkAddress.class.getDeclaredConstructor(InetAddress.class, int.class).newInstance(
                            address, prefixLength);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return linkAddress;
    }

    /**
     * Generates a subnet mask for a given network prefix length
     * @param prefixLength network prefix length, must be 0 to 32 (inclusive)
     * @return subnet mask, or null if the prefix length is out of range
     */
    public static byte[] getSubnetMask(int prefixLength) {
        if (prefixLength < 0 || prefixLength > 32) {
            Report.error("Prefix length must be a value between 0 and 32");
            return null;
        }

        // Always four bytes, so this builds IPv4 masks only; a prefix length of 0 gives all zero
        // bytes.
        byte[] mask = new byte[4];
        int arrayIndex = -1;
        int bitMask = 128;  // 10000000
        for (int i = 0; i < prefixLength; i++) {
            // Example: prefix 20 fills bytes 0 and 1 with 255 and sets the top four bits of byte
            // 2, giving 255.255.240.0.
            if (i % 8 == 0) {
                // Move on to the next byte.
                arrayIndex++;
                bitMask = 128;
            }

            mask[arrayIndex] = (byte)((mask[arrayIndex] | bitMask) & 0xff);

            bitMask >>= 1;
        }

        return mask;
    }

    /**
     * Calculates the network prefix length represented by a given subnet mask.
     * Works for IPv4 and IPv6.
     * @param subnetMask subnet mask
     * @return network prefix length
     */
    public static int getPrefixLength(byte[] subnetMask) {
        int arrayIndex = -1;
        int bitMask = 128;  // 10000000
        int prefixLength = 0;
        for (int i = 0; i < (subnetMask.length * 8); i++) {
            if (i % 8 == 0) {
                // Move on to the next byte.
                arrayIndex++;
                bitMask = 128;
            }

            if ((subnetMask[arrayIndex] & bitMask) == bitMask) {
                prefixLength++;
            }

            bitMask >>= 1;
        }

        return prefixLength;
    }
}
