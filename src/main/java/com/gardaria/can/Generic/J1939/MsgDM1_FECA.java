/*
 * Decodes a diagnostic frame matching the DM1_FECA code into lamp states, a suspect parameter
 * number, failure mode, occurrence count and conversion method, and renders them as text. Byte 0
 * holds four 2-bit lamp states and byte 1 the matching four 2-bit flashing states: bits 0-1
 * protect, 2-3 amber, 4-5 red stop and 6-7 malfunction indicator. Bytes 2 to 5 carry the parameter
 * fields. toString combines all the getters through the private OnOff and Flash label helpers.
 */
package com.gardaria.can.Generic.J1939;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanReadings;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.OnStatusEnum;
import com.gardaria.can.Generic.J1939.DataTypes.FlashingStatusEnum;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class MsgDM1_FECA extends MsgJ1939 {
    public MsgDM1_FECA(CanData data) {
        super(data);
    }
    public MsgDM1_FECA(byte[] data, int offS)
    {
        super(data, offS);
    }

    /**
     * Labels a flashing state as FAST, SLOW or FIX for steady, and as N/A for any other enum
     * value.
     */
    private static String Flash(FlashingStatusEnum fe)
    {
        switch (fe)
        {
            case FlashingFast:
                return "FAST";
            case FlashingSlow:
                return "SLOW";
            case NotFlashing:
                return "FIX";
            default:
                return "N/A";
        }
    }
    
    public static List<MsgDM1_FECA> GetReadings(CanReadings readings)
    {
        ArrayList<MsgDM1_FECA> rx = new ArrayList<MsgDM1_FECA>(5);
        for (int i = 0; i < readings.Readings().length; i++)
        {
            if (MsgCodesJ1939Enum.CheckCode(J1939MsgType(), readings.Readings()[i].IdShort()))
                rx.add(new MsgDM1_FECA(readings.Readings()[i]));
        }
        return rx;
    }

    public static MsgCodesJ1939Enum J1939MsgType()
    {
        return MsgCodesJ1939Enum.DM1_FECA;
    }

    /**
     * Labels an on/off state as ERR, NA, ON or OFF, with N/A for any value not listed.
     */
    private static String OnOff(OnStatusEnum oo)
    {
        switch (oo)
        {
            case Error :
                return "ERR";
            case NotAvailable :
                return "NA";
            case On :
                return "ON";
            case Off :
                return "OFF";
            default :
                return "N/A";
        }
    }

    public byte FMI()
    {
        // Byte 4 is split: bits 0-4 are the failure mode, 0 to 31, and bits 5-7 feed the SPN.
        return Utilities.SubByte(_data[4], 0, 5);
    }

    public FlashingStatusEnum LampAmberFlashingStatus()
    {
        return  FlashingStatusEnum.Value(   Utilities.SubByte(_data[1], 2, 2) );
    }

    public OnStatusEnum LampAmberStatus()
    {
        return  OnStatusEnum.Value( Utilities.SubByte(_data[0], 2, 2) );
    }

    public FlashingStatusEnum LampMalfunctionIndicatorFlashingStatus()
    {
        return  FlashingStatusEnum.Value(   Utilities.SubByte(_data[1], 6, 2) );
    }

    public OnStatusEnum LampMalfunctionIndicatorStatus()
    {
        return  OnStatusEnum.Value( Utilities.SubByte(_data[0], 6, 2) );
    }

    public FlashingStatusEnum LampProtectFlashingStatus()
    {
        return  FlashingStatusEnum.Value( Utilities.SubByte(_data[1], 0, 2) );
    }

    public OnStatusEnum LampProtectStatus() {
        return  OnStatusEnum.Value( Utilities.SubByte(_data[0], 0, 2) );
    }

    public FlashingStatusEnum LampRedStopFlashingStatus() {
        return  FlashingStatusEnum.Value( Utilities.SubByte(_data[1], 4, 2) );
    }

    public OnStatusEnum LampRedStopStatus() {
        return  OnStatusEnum.Value( Utilities.SubByte(_data[0], 4, 2) );
    }

    public int OccuranceCount() {
        // Bits 0-6 of byte 5, so the count ranges from 0 to 127; bit 7 is read separately by
        // SPNConversionMethod.
        return Utilities.SubByte(_data[5], 0, 7);
    }

    /**
     * Cached SPN, boxed so that null can mark a value not yet computed.
     */
    Integer _spn;
    public int SPN() {
        if (_spn == null)
            _spn = SerializeData.IntDeSer(new byte[] {_data[2], _data[3], Utilities.SubByte(_data[4], 5, 3), (byte) 0x00}, 0);
        return _spn;
    }

    public byte SPNConversionMethod() {
        return Utilities.SubByte(_data[5], 7, 1);
    }

    /**
     * The first line reads SPN-FMI[conversion]:count followed by CRLF, e.g. 100-3[0]:1. The second
     * line lists each lamp as LABEL:state-flash in MIL, RED, AMB, PR order, e.g. MIL:ON-FIX. When
     * shortStr is false, the base class string and a colon are put in front.
     */
    public String toString(boolean shortStr) {
        StringBuilder sb = new StringBuilder();
        sb.append(SPN() + "-" + (int) (FMI()) + "[" + (int) (SPNConversionMethod()) + "]:" + OccuranceCount() + "\r\n");
        sb.append("MIL:");
        sb.append(OnOff(LampMalfunctionIndicatorStatus()));
        sb.append("-");
        sb.append(Flash(LampMalfunctionIndicatorFlashingStatus()));
        sb.append(" - RED:");
        sb.append(OnOff(LampRedStopStatus()));
        sb.append("-");
        sb.append(Flash(LampRedStopFlashingStatus()));
        sb.append(" - AMB:");
        sb.append(OnOff(LampAmberStatus()));
        sb.append("-");
        sb.append(Flash(LampAmberFlashingStatus()));
        sb.append(" - PR:");
        sb.append(OnOff(LampProtectStatus()));
        sb.append("-");
        sb.append(Flash(LampProtectFlashingStatus()));
        if (shortStr)
            return sb.toString();
        return super.toString() + ":" + sb.toString();
    }
    /**
     * The default form uses the long layout with the base class prefix.
     */
    @Override
    public String toString() {
        return toString(false);
    }
}
