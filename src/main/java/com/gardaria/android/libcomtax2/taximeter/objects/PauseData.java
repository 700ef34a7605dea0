/*
 * Plain holder of one pause's figures: raw and calendar start and end, distance, time, open state
 * and shift totals.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import java.util.Calendar;

public class PauseData {
    public long ShiftNumber;
    public long PauseNumber;

    public long DriverId;
    public long StartRaw;
    public long EndRaw;
    public Calendar Start;
    public Calendar End;
    public long Distance;
    public long Time;
    public boolean IsOpen;
    public int PauseNumberFromShiftStart;

    public long TotalPauseTimeInShift;
    public long TotalPauseDistanceInShift;
}
