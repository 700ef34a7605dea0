/*
 * Holds one inertial reading, made of a tick count, three linear acceleration axes and a Z gyro
 * value. It converts the reading to and from a 40-byte record that always starts at offset 0 of
 * the given buffer.
 */
package com.gardaria.protocols.MeritSystem;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

public class InertialSample  {

    AccelerometerSample AccLin = new AccelerometerSample(0,0,0);
    double GyroZ;
    int Ticks;


    public AccelerometerSample AccLinGet()
    {
        return AccLin;
    }

    public void DeSerialize(byte[] buff)
    {
        int offset = 0;

        // Layout is a version int at 0 and a ticks int at 4, then X, Y, Z and gyro Z doubles at 8,
        // 16, 24 and 32, ending at 40. The version is read but ignored.
        int version = SerializeData.IntDeSer(buff, offset);
        offset += 4;
        Ticks = SerializeData.IntDeSer(buff, offset);
        offset += 4;
        AccLin.X = SerializeData.DoubleDeSer(buff, offset);
        offset += 8;
        AccLin.Y = SerializeData.DoubleDeSer(buff, offset);
        offset += 8;
        AccLin.Z = SerializeData.DoubleDeSer(buff, offset);
        offset += 8;
        GyroZ = SerializeData.DoubleDeSer(buff, offset);

    }

    public double GyroZGet()
    {
        return GyroZ;
    }

    public void Serialize(byte[] buff)
    {
        int offset = 0;

        // Always writes version 0, taken from VersionGet.
        SerializeData.IntSer(VersionGet(), buff, offset);
        offset += 4;
        SerializeData.IntSer(Ticks, buff, offset);
        offset += 4;
        SerializeData.DoubleSer(AccLin.X, buff, offset);
        offset += 8;
        SerializeData.DoubleSer(AccLin.Y, buff, offset);
        offset += 8;
        SerializeData.DoubleSer(AccLin.Z, buff, offset);
        offset += 8;
        SerializeData.DoubleSer(GyroZ, buff, offset);

    }

    public int TicksGet()
    {
        return Ticks;
    }

    /**
     * Subtracts the stored ticks from the current Utilities tick count and returns the difference
     * widened to long.
     */
    public long TimeSinceLastSampleGet()
    {
        return Utilities.GetTickCount() - Ticks;
    }

    public int VersionGet(){ return 0; }
}
