/*
 * Describes one detected driving event and converts it to and from a fixed 36-byte record.
 * Serialize writes a version short, the type short, a 64-bit time, and then the length, maximum
 * value, tick, filter order and filter delay fields at fixed offsets. DeSerialize reads the same
 * offsets back and ignores the version. Warning level, the before and after times and the
 * first-record flag are not in the record, so they keep their default values after DeSerialize.
 */
package com.gardaria.protocols.MeritSystem;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

import java.util.Date;

public class EventData {

    DrivingEventType _DrivingEventType;
    Date _EventEndingTime;
    int _EventLength;
    double _MaxValue;
    int _EventEndingTicks;
    int _WariningLevel;
    int _FilterOrder;
    int _FilterDelay;
    short _TimeBeforeEvent;
    short _TimeAfterEvent;
    boolean _FirstRecordEvent;

    /**
     * Reads at fixed offsets 0, 2, 4, 12, 16, 24, 28 and 32, so the buffer must hold at least 36
     * bytes. The version at offset 0 is read but does not change the layout.
     */
    public static EventData DeSerialize(byte[] buff) {
        int version = SerializeData.ShortDeSer(buff, 0);

        EventData e = new EventData();
        // A type code with no matching enum constant becomes None rather than failing.
        e._DrivingEventType = DrivingEventType.Value(SerializeData.ShortDeSer(buff, 2));
        e._EventEndingTime = new Date(
                Utilities.DateTimeDotNet2Android(SerializeData.LongDeSer(buff, 4)));
        e._EventLength = SerializeData.IntDeSer(buff, 12);
        e._MaxValue = SerializeData.DoubleDeSer(buff, 16);
        e._EventEndingTicks = SerializeData.IntDeSer(buff, 24);
        e._FilterOrder = SerializeData.IntDeSer(buff, 28);
        e._FilterDelay = SerializeData.IntDeSer(buff, 32);
        return e;
    }

    public static byte[] Serialize(EventData e) {

        final int version = 2;
        // The 36 bytes are 2 for the version, 2 for the type, 8 for the time, 4 for the length, 8
        // for the max value, 4 for the ticks, 4 for the order and 4 for the delay.
        byte[] buff = new byte[36];

        SerializeData.ShortSer((short) version, buff, 0);
        SerializeData.ShortSer(e._DrivingEventType.Value(), buff, 2);
        // The Date's millisecond time is converted through Utilities before it is stored as a
        // 64-bit value; DeSerialize applies the reverse conversion.
        SerializeData.LongSer(Utilities.DateTimeAndroid2DotNet(
                e._EventEndingTime.getTime()), buff, 4);
        SerializeData.IntSer(e._EventLength, buff, 12);
        SerializeData.DoubleSer(e._MaxValue, buff, 16);
        SerializeData.IntSer(e._EventEndingTicks, buff, 24);
        SerializeData.IntSer(e._FilterOrder, buff, 28);
        SerializeData.IntSer(e._FilterDelay, buff, 32);

        return buff;
    }

    public DrivingEventType DrivingEventTypeGet() {
        return _DrivingEventType;
    }

    public String DrivingEventTypeGetDesc() {
        switch (_DrivingEventType) {
            case Acceleration:
                return "Acceleration";
            case Braking:
                return "Braking";
            case Turning:
                return "Turning";
            case SpeadBreaker_Hole:
                return "SpeadBreaker_Hole";
            case Crash:
                return "Crash";
            case Swerve:
                return "Swerve";
            case OverSpeed:
                return "OverSpeed";
            case None:
                return "None";
            default: return "Unknown";
        }
    }

    public int EventEndingTicksGet() {
        return _EventEndingTicks;
    }

    public Date EventEndingTimeGet() {
        return _EventEndingTime;
    }

    public int EventLengthGet() {
        return _EventLength;
    }

    public int FilterDelayGet() {
        return _FilterDelay;
    }

    public int FilterOrderGet() {
        return _FilterOrder;
    }

    public boolean FirstRecordEventGet() {
        return _FirstRecordEvent;
    }

    public double MaxValueGet() {
        return _MaxValue;
    }

    public short TimeAfterEventGet() {
        return _TimeAfterEvent;
    }

    public short TimeBeforeEventGet() {
        return _TimeBeforeEvent;
    }

    public int WariningLevelGet() {
        return _WariningLevel;
    }

    @Override
    public String toString(){
        return String.format("Type:%s Val: %.3f Length: %d",
                DrivingEventTypeGetDesc(), MaxValueGet(), EventLengthGet());
    }

    public enum DrivingEventType {

        None((short) 0),
        Acceleration((short) 1),
        Braking((short) 2),
        Turning((short) 3),
        SpeadBreaker_Hole((short) 4),
        Crash((short) 5),
        Swerve((short) 6),
        OverSpeed((short) 7);

        private short _value;

        DrivingEventType(short Value) {
            _value = Value;
        }

        /**
         * Searches all constants in order by code; for example 6 gives Swerve, and any code
         * outside 0 to 7 gives None.
         */
        public static DrivingEventType Value(short eventVal) {
            for (DrivingEventType type : values()) {
                if (type.Value() == eventVal)
                    return type;
            }
            return None;
        }

        public short Value(){ return _value; }
    }

}
