/*
 * Holds one set of odometer readings. Each reading passed to the constructor is copied into a
 * public field, and a creation time is taken from Utilities.GetTickCount.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

import com.gardaria.protocols.Utils.Utilities;

public class OdometerData
{
    public long PulsesFromReset;
    public long TimeFromResetX4800;
    public long WheelCodePulsesKm;
    public long RealTimeSpeed;
    public double MetersFromReset;
    public double SecondsFromReset;
    public double SpeedFromResetKmH;
    private long _ticks;

    public OdometerData(long pulses_from_reset,
                        long time_from_reset_x_4800,
                        long wheel_code_pulses_for_km,
                        long real_time_speed,
                        double meters_from_reset,
                        double seconds_from_reset,
                        double speed_from_reset_km_h)
    {
        PulsesFromReset = pulses_from_reset;
        TimeFromResetX4800 = time_from_reset_x_4800;
        WheelCodePulsesKm = wheel_code_pulses_for_km;
        RealTimeSpeed = real_time_speed;
        MetersFromReset = meters_from_reset;
        SecondsFromReset = seconds_from_reset;
        SpeedFromResetKmH = speed_from_reset_km_h;
        // The time is taken once, at construction, so Ticks tells when this object was built;
        // later edits to the public fields leave it unchanged.
        _ticks = Utilities.GetTickCount();
    }

    /**
     * Has the same name as the raw field and returns that field divided by ten, so a raw 453 gives
     * 45.3.
     */
    public double RealTimeSpeed() {
        return RealTimeSpeed / 10.0;
    }

    public long Ticks() { return _ticks; }
}
