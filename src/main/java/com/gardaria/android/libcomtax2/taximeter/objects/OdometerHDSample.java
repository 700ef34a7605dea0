/*
 * One odometer sample, with its time, distance and speed.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public class OdometerHDSample {
    public long TicksFromSystemStart;
    public long OriginalSampleValue;
    public double Time;
    public double Distance;
    public double Speed_ms;

    /**
     * Converts metres per second to kilometres per hour; for example 10 m/s gives 36.
     */
    public double Speed_kmh() {
        return Speed_ms * 3.6;
    }
}
