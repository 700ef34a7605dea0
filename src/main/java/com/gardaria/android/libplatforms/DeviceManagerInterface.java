/*
 * Device-level operations carried out by the platform implementation that DeviceManagerFactory
 * returns. They cover running commands, Wi-Fi hotspot setup, choosing the home screen and reading
 * and writing files. They also cover airplane mode, Ethernet IP settings and the default SIM slot
 * for SMS, voice and data.
 */
package com.gardaria.android.libplatforms;

import android.content.ComponentName;

import java.util.List;

public interface DeviceManagerInterface {
    int executeCommand(String[] command);

    int executeCommand(String[] command, List<String> result);

    boolean enableWifiHotspot(boolean enable);

    boolean isWifiHotspotEnabled();

    boolean setWifiHotspot(String ssid, String password, int authentication, boolean enable);

    boolean setDefaultHomeScreen(ComponentName packageActivity);

    ComponentName getAvailableHomeScreenActivities(List<ComponentName> packages);

    boolean writeFile(String filePath, String fileValue);

    String readFile(String filePath);

    void toggleAirplaneMode(boolean airplaneMode);

    boolean isAirplaneModeEnabled();

    boolean setEthernetIPAddressSettings(boolean manual, byte[] ipAddress, byte[] netmask, byte[] gateway, byte[] dns);

    /**
     * Each default-subscription setter below has a matching getter; the setters take a parameter
     * named slotId.
     */
    void setDefaultSmsSubscriptionId(int slotId);

    void setDefaultVoiceSubscriptionId(int slotId);

    void setDefaultDataSubscriptionId(int slotId);

    int getDefaultSmsSubscriptionId();

    int getDefaultVoiceSubscriptionId();

    int getDefaultDataSubscriptionId();
}
