package com.gardaria.protocols.MeritSystem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.RefInt;
import com.gardaria.protocols.Utils.Utilities;

import org.junit.Test;

public class MeritSystemRecordsTest {

    static final long WHEN = 1700000000000L;

    @Test
    public void drivingStyleStatisticsRecordIsReadAndWrittenBack() {
        // Two records back to back; the second is read from the offset the first leaves.
        byte[] buf = new byte[48];
        int o = 24;
        for (short v : new short[]{3, 4, 5, 6, 7}) { SerializeData.ShortSer(v, buf, o); o += 2; }
        buf[o] = 2;
        SerializeData.LongSer(Utilities.DateTimeAndroid2DotNet(WHEN), buf, 40);

        DrivingStyleStatistics s = new DrivingStyleStatistics();
        RefInt off = new RefInt(0);
        s.DeSerialize(buf, off);
        assertEquals(24, off.V);
        s.DeSerialize(buf, off);
        assertEquals(48, off.V);
        assertEquals(3, s.EventAccelerationGet());
        assertEquals(4, s.EventBrakingGet());
        assertEquals(5, s.EventTurningGet());
        assertEquals(6, s.EventSwerveGet());
        assertEquals(7, s.EventOverSpeedGet());
        assertEquals(2, s.EventCrashGet());
        assertEquals(27, s.TotalEventsGet());
        assertEquals(WHEN, s.LastEventDateTimeGet().getTime());

        byte[] out = new byte[24];
        RefInt woff = new RefInt(0);
        s.Serialize(out, woff);
        assertEquals(24, woff.V);
        byte[] second = new byte[24];
        System.arraycopy(buf, 24, second, 0, 24);
        assertArrayEquals(second, out);
    }

    @Test
    public void eventRecordIsReadAndWrittenBack() {
        byte[] buf = new byte[36];
        SerializeData.ShortSer((short) 2, buf, 0);
        SerializeData.ShortSer((short) 2, buf, 2); // Braking
        SerializeData.LongSer(Utilities.DateTimeAndroid2DotNet(WHEN), buf, 4);
        SerializeData.IntSer(1500, buf, 12);
        SerializeData.DoubleSer(0.625, buf, 16);
        SerializeData.IntSer(99, buf, 24);
        SerializeData.IntSer(8, buf, 28);
        SerializeData.IntSer(4, buf, 32);

        EventData e = EventData.DeSerialize(buf);
        assertEquals(EventData.DrivingEventType.Braking, e.DrivingEventTypeGet());
        assertEquals(WHEN, e.EventEndingTimeGet().getTime());
        assertEquals(1500, e.EventLengthGet());
        assertEquals(0.625, e.MaxValueGet(), 0);
        assertEquals(99, e.EventEndingTicksGet());
        assertEquals(8, e.FilterOrderGet());
        assertEquals(4, e.FilterDelayGet());
        assertArrayEquals(buf, EventData.Serialize(e));

        // An unknown type code reads as None.
        SerializeData.ShortSer((short) 42, buf, 2);
        assertEquals(EventData.DrivingEventType.None, EventData.DeSerialize(buf).DrivingEventTypeGet());
    }

    @Test
    public void versionOneInertialSetupEndsWithoutACrashThresholdSlot() {
        // Version 1, eleven thresholds, no scale, no description, over speed block, no over speed
        // scale, disable flags: 37 bytes, followed by further data.
        byte[] buf = new byte[40];
        SerializeData.ShortSer((short) 1, buf, 0);
        SerializeData.ShortSer((short) 50, buf, 28);
        SerializeData.IntSer(5, buf, 33);
        InertialSetupData d = new InertialSetupData();
        RefInt off = new RefInt(0);
        d.DeSerialize(buf, off);
        assertEquals(37, off.V);
        assertEquals(50, d.OverSpeedThresholdLowGet());
        assertEquals(0, d.CrashThresholdGet());
    }
}
