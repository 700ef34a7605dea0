/*
 * Plain holder of odometer distances and speeds, with a version byte.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public class OdometerData {
    public byte Version;
    public long TotalDistance;
    public long AccumulatedDistance;
    public float MaximumSpeed;
    public float RealTimeSpeed;
    public long TotalHiredDistance;
}
