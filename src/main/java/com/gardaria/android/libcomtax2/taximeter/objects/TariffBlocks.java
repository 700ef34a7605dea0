/*
 * Unpacks a tariff block response by position from 19 message fields. They become block indices,
 * offset arrays, program-date settings and four SMT timer counters. Part of the fields are public;
 * the rest are package-visible.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;

/**
 * Models all the tariff blocks
 */
public class TariffBlocks {
    public byte ManualBlock;
    public byte[] TimerOffsets;
    public byte TotalOffsets;
    public byte OffsetBlockPrgdates;
    byte OffsetExternBlock;
    public byte ProgdatesAbsoluteBlock;
    byte ProgdatesAbsoluteBlockOneTime;
    public byte CurrentWorkingBlock;
    long OutPrgdt1;
    long OutPrgdt2;
    byte BmPrgdtPrioritary;
    byte[] OffsetsProgdate;
    byte[] SettingsProgdate;
    long[] CounterTimerSMT;
    byte[] SettingsTimersSMT;
    byte BmTimerSMTExpired;

    /**
     * Expects at least 19 fields in this fixed order. Each byte field must hold a Byte and each
     * counter a Long, since the casts unbox them.
     */
    public TariffBlocks(MessageField[] message) {
        ManualBlock = (byte)message[0].value;
        // Casting keeps the same array object as the message field, not a copy, so later changes
        // to either one are shared.
        TimerOffsets = (byte[])message[1].value;
        TotalOffsets = (byte)message[2].value;
        OffsetBlockPrgdates = (byte)message[3].value;
        OffsetExternBlock = (byte)message[4].value;
        ProgdatesAbsoluteBlock = (byte)message[5].value;
        ProgdatesAbsoluteBlockOneTime = (byte)message[6].value;
        CurrentWorkingBlock = (byte)message[7].value;
        OutPrgdt1 = (long)(Long)message[8].value;
        OutPrgdt2 = (long)(Long)message[9].value;
        BmPrgdtPrioritary = (byte)message[10].value;
        OffsetsProgdate = (byte[])message[11].value;
        SettingsProgdate = (byte[])message[12].value;
        // Fields 13 to 16 are gathered into one array, so CounterTimerSMT[0] comes from field 13
        // and CounterTimerSMT[3] from field 16. Reading then resumes at field 17.
        CounterTimerSMT = new long[] {
            (long)(Long)message[13].value,
            (long)(Long)message[14].value,
            (long)(Long)message[15].value,
            (long)(Long)message[16].value
        };
        SettingsTimersSMT = (byte[])message[17].value;
        BmTimerSMTExpired = (byte)message[18].value;
    }
}
