/*
 * Decodes an extended taximeter status response into plain fields. One constructor reads a layout
 * that opens with a version byte and contains a variable-length run of Mes values; the run's
 * length shifts the positions of the version-1 fields after it. The other constructor takes a
 * MsgVersion and reads a shorter layout with no version byte, where the region decides which later
 * fields exist. Both add a separately sent seconds byte to the received clock. The private flags
 * byte backs three status checks and is filled only for version 1 and later messages.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterExtendedStatusResponse;
import com.gardaria.protocols.Utils.Utilities;

import java.util.Calendar;

/**
 * A locally resident object specialization for the extended status message response
 */
public class TaximeterExtendedStatus {
    /**
     * Stays 0 when the MsgVersion constructor is used, because that layout carries no version
     * field.
     */
    public byte Version = 0;
    public TaximeterExtendedStatuses Status;
    public ExtendedCountingModes CountingMode;
    public SeatSensors SeatSensor;
    public byte TariffNumber;
    public long FareAmount;
    public long ExtrasAmount;
    /**
     * Derived from a raw integer divided by 1000 in the versioned layout and by 10 in the
     * Singapore layouts. For example, raw 12345 becomes 12.345 or 1234.5.
     */
    public float HiredDistance;
    public long WaitingTime;
    public long TotalDistance;
    public long TotalHiredDistance;
    public long TotalTripsNumber;
    public long TotalIncome;
    public ClockData ClockInfo;
    public long TipAmount;
    public long VATAmount;
    public long DriverNumber;
    public int ShiftNumber;
    public int TripNumber;
    /**
     * Set only by the first constructor; the MsgVersion constructor leaves it null.
     */
    public MesValues Mes = null;

    /**
     * Filled only from field 24 plus the Mes count in version 1 and later messages; otherwise it
     * keeps its default zero.
     */
    private byte flags;

    /**
     * These checks test bits 0x02, 0x04 and 0x01 of flags through Utilities.MaskFlagCheck. For
     * messages without version-1 fields they evaluate a zero byte.
     */
    public boolean IsBookingModeOn() { return Utilities.MaskFlagCheck(flags, (byte)0x02); }
    public boolean IsPassengerOnBoard() {
        return Utilities.MaskFlagCheck(flags, (byte)0x04);
    }
    public boolean IsInAlarm() {
        return Utilities.MaskFlagCheck(flags, (byte)0x01);
    }

    /**
     * Indices 0 to 8 and 10 to 13 are read by position; indices 9 and 14 are not read.
     */
    public TaximeterExtendedStatus(MessageField[] message)
    {
        this.Version = (byte)message[0].value;
        this.Status = TaximeterExtendedStatuses.getValue((byte)message[1].value);
        this.CountingMode = ExtendedCountingModes.getValue((byte)message[2].value);
        this.SeatSensor = SeatSensors.getValue((byte)message[3].value);
        this.TariffNumber = (byte)message[4].value;
        this.FareAmount = (long)(Long)message[5].value;
        this.ExtrasAmount = (long)(Long)message[6].value;
        this.HiredDistance = ((long)(Long)message[7].value) / 1000.0f;
        this.WaitingTime = (long)(Long)message[8].value;
        this.TotalDistance = (long)(Long)message[10].value;
        this.TotalHiredDistance = (long)(Long)message[11].value;
        this.TotalTripsNumber = (long)(Long)message[12].value;
        this.TotalIncome = (long)(Long)message[13].value;
        // clock value plus a separately sent seconds offset
        Calendar clock = (Calendar) message[15].value;
        // The mask reads the seconds byte as unsigned, so 0xC8 adds 200 seconds rather than -56.
        // add changes the Calendar object taken from the message field itself.
        clock.add(Calendar.SECOND, ((byte)message[17].value & 0xFF));
        this.ClockInfo = new ClockData(clock, (boolean)message[16].value);
        this.TipAmount = (long)(Long)message[18].value;
        // Managed Mes Code
        this.Mes = new MesValues();

        // The Mes count is read unsigned, from 0 to 255, and the values occupy indices 20 through
        // 19 plus that count.
        int lenght = ((byte)message[19].value & 0xFF);

        this.Mes.Values = new int[lenght];
        for (int i = 0; i < this.Mes.Values.length; i++) {
            this.Mes.Values[i] = (int)(Integer)message[i + 20].value;
        }
        // fields present only from message version 1 on, placed after the Mes values
        if (this.Version > 0) {
            // Positions follow straight after the Mes values. For example, with 3 values,
            // VATAmount comes from index 23 and flags from index 27.
            this.VATAmount = (long)(Long)message[20 + this.Mes.Values.length].value;
            this.DriverNumber = (long)(Long)message[21 + this.Mes.Values.length].value;
            this.ShiftNumber = (int)(Integer)message[22 + this.Mes.Values.length].value;
            this.TripNumber = (int)(Integer)message[23 + this.Mes.Values.length].value;
            flags = (byte)message[24 + this.Mes.Values.length].value;
        }
    }

    /**
     * There is no version byte here, so Status starts at index 0. India20 reads tip and trip count
     * from 6 and 7. The Singapore layouts read 6, 7 and 9 to 12, skipping 8. Every other version
     * reads only the tip at 6.
     */
    public TaximeterExtendedStatus(MessageField[] message, TaximeterExtendedStatusResponse.MsgVersion version)
    {
        this.Status = TaximeterExtendedStatuses.getValue((byte)message[0].value);
        this.CountingMode = ExtendedCountingModes.getValue((byte)message[1].value);
        this.SeatSensor = SeatSensors.getValue((byte)message[2].value);
        this.TariffNumber = (byte)message[3].value;
        this.FareAmount = (long)(Long)message[4].value;
        this.ExtrasAmount = (long)(Long)message[5].value;
        switch (version) {
            case India20:
                this.TipAmount = (long)(Long)message[6].value;
                this.TotalTripsNumber = (long)(Long)message[7].value;
                break;
            case Singapore:
            case SingaporeWithClock:
                // Here the raw distance is divided by 10, so raw 57 gives 5.7.
                this.HiredDistance = ((long)(Long)message[6].value) / 10.0f;
                this.WaitingTime = (long)(Long)message[7].value;
                this.TotalDistance = (long)(Long)message[9].value;
                this.TotalHiredDistance = (long)(Long)message[10].value;
                this.TotalTripsNumber = (long)(Long)message[11].value;
                this.TotalIncome = (long)(Long)message[12].value;
                // Only SingaporeWithClock reads the clock from index 14, the clock flag from 15
                // and the seconds from 16. For every other version ClockInfo stays null.
                if (version == TaximeterExtendedStatusResponse.MsgVersion.SingaporeWithClock)
                {
                    Calendar clock = (Calendar) message[14].value;
                    clock.add(Calendar.SECOND, ((byte)message[16].value & 0xFF));
                    this.ClockInfo = new ClockData(clock, (boolean)message[15].value);

                }
                break;
            default:
                this.TipAmount = (long)(Long)message[6].value;
                break;
        }
    }
}
