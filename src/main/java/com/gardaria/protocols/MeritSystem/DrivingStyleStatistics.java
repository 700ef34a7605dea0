/*
 * Holds per-type driving event counters plus the time of the last event, and reads or writes them
 * as one fixed 24-byte record at an offset the caller supplies. Serialize and DeSerialize both
 * advance the shared RefInt past the record, so several records can be chained in one buffer, as
 * DrivingStyleStatisticsData does. The field order, the one-byte crash count with its padding byte
 * and the two reserved shorts must stay the same in both methods.
 */
package com.gardaria.protocols.MeritSystem;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.RefInt;
import com.gardaria.protocols.Utils.Utilities;

import java.util.Date;

public class DrivingStyleStatistics{

    short _eventAcceleration;
    short _eventBraking;
    short _eventTurning;
    short _eventSwerve;
    short _eventOverSpeed;
    byte _eventCrash;

    Date _lastEventDateTime = new Date();

    /**
     * Layout from offsetRef.V is five shorts at +0 to +9, the crash byte at +10, a pad at +11, two
     * reserved shorts at +12 and +14, and an 8-byte time at +16, for 24 bytes in all. Starting at
     * 0 leaves offsetRef.V at 24.
     */
    public void DeSerialize(byte[] buff, RefInt offsetRef) {

        int offset = offsetRef.V;

        _eventAcceleration = SerializeData.ShortDeSer(buff, offset);
        offset += 2;
        _eventBraking = SerializeData.ShortDeSer(buff, offset);
        offset += 2;
        _eventTurning = SerializeData.ShortDeSer(buff, offset);
        offset += 2;
        _eventSwerve = SerializeData.ShortDeSer(buff, offset);
        offset += 2;
        _eventOverSpeed = SerializeData.ShortDeSer(buff, offset);
        offset += 2;

        _eventCrash = buff[offset];

        // Steps over both the crash byte just read and the padding byte after it.
        offset += 2;        //pad
        // The two reserved shorts are read and discarded; Serialize always writes them as zero.
        SerializeData.ShortDeSer(buff, offset); // part1
        offset += 2;
        SerializeData.ShortDeSer(buff, offset); // part2
        offset += 2;

        long dotNet = SerializeData.LongDeSer(buff, offset);
        // The stored 64-bit value is converted through Utilities.DateTimeDotNet2Android into the
        // millisecond count that Date takes.
        _lastEventDateTime = new Date(Utilities.DateTimeDotNet2Android(dotNet));
        offset += 8;

        offsetRef.V = offset;

    }

    public short EventAccelerationGet() {
        return _eventAcceleration;
    }

    public short EventBrakingGet() {
        return _eventBraking;
    }

    public byte EventCrashGet() {
        return _eventCrash;
    }

    public short EventOverSpeedGet() {
        return _eventOverSpeed;
    }

    public short EventSwerveGet() {
        return _eventSwerve;
    }

    public short EventTurningGet() {
        return _eventTurning;
    }

    public Date LastEventDateTimeGet() {
        return _lastEventDateTime;
    }

    public void Serialize(byte[] buff, RefInt offsetRef) {

        int offset = offsetRef.V;

        SerializeData.ShortSer(EventAccelerationGet(), buff, offset);
        offset += 2;
        SerializeData.ShortSer(EventBrakingGet(), buff, offset);
        offset += 2;
        SerializeData.ShortSer(EventTurningGet(), buff, offset);
        offset += 2;
        SerializeData.ShortSer(EventSwerveGet(), buff, offset);
        offset += 2;
        SerializeData.ShortSer(EventOverSpeedGet(), buff, offset);
        offset += 2;
        buff[offset] = EventCrashGet();
        offset += 1;
        buff[offset] = 0; // pad
        offset += 1;
        SerializeData.ShortSer((short)0, buff, offset);// part1
        offset += 2;
        SerializeData.ShortSer((short)0, buff, offset);// part2
        offset += 2;

        long dotNet = Utilities.DateTimeAndroid2DotNet(LastEventDateTimeGet().getTime());
        SerializeData.LongSer(dotNet, buff, offset);
        offset += 8;

        offsetRef.V = offset;

    }

    /**
     * The six counters are added as ints, so the sum cannot wrap even when several short counts
     * are near their maximum.
     */
    public int TotalEventsGet() {
        return EventAccelerationGet() + EventBrakingGet() + EventTurningGet() +
                EventSwerveGet() + EventOverSpeedGet() + EventCrashGet();
    }

    @Override
    public String toString() {
        return super.toString() + String.format(" %s|%s|%s|%s|%s %s",
                EventAccelerationGet(), EventBrakingGet(), EventTurningGet(), EventSwerveGet(),
                EventOverSpeedGet(), LastEventDateTimeGet());
    }
}
