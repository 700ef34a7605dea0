package com.gardaria.android.libcomtax2.taximeter.objects;

import java.util.Calendar;

public class GPSInfo {

    public GPSFixModes FixMode;

    public Calendar GpsTime;

    public int Lat;

    public int Lon;

    public int Speed;

    public short Heading;

    /** Number of satellites. */
    public byte Satellites;

    /** Horizontal dilution of precision. */
    public byte HDOP;

    public long SystemTicks;

    /** GPS distance since the last registration point. */
    public long DistanceFromLastPosition;

    /** ZoneID as received from the server. */
    public long ZoneID;

    /** ParkID as received from the server. */
    public long ParkID;

    /**
     * Flags starts as a non-null instance with Mask 0, so every status reads false until it is
     * filled in.
     */
    public GPSDeviceStatusFlags Flags = new GPSDeviceStatusFlags();

    /**
     * This always returns 0.
     */
    public byte getVersion() {
        return 0;
    }
}
