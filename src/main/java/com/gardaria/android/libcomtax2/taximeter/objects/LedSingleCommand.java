/*
 * Settings for one LED; defaults to not applied, action 0 and lifetime 0.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public class LedSingleCommand {
    public boolean ApplyCommand = false;
    public byte CommandAction = 0x00;
    public byte CommandTimeToLiveSec = 0x00;
}
