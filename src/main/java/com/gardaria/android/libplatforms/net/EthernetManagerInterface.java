package com.gardaria.android.libplatforms.net;

/**
 * Platform specific ethernet and tethering interface methods
 */
public interface EthernetManagerInterface {

    /**
     * Indicates if the manager is available on the current platform.
     * @return true if the manager is available
     */
    boolean isAvailable();

    boolean isTetheringEnabled();

    boolean startTethering();

    void stopTethering();

    /**
     * The returned configuration carries static settings only when its assignment is STATIC.
     */
    IpConfiguration getConfiguration();

    void setConfiguration(IpConfiguration configuration);
}
