/*
 * Holds one TIM shift report, of the opening or closing type, on top of the TIM request, response
 * and CRC fields inherited from TIMReportData.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import java.util.Calendar;

/**
 * A class that models the TIM shift report
 */
public class TIMShiftReport extends TIMReportData {
    public TIMShiftReportTypes Type;
    public Calendar Date;
    public long DriverNumber;
    public long ShiftSequentialNumber;
    public String TaximeterID;
    public long TotalTrips;
    public long TotalDistance;
    public long TotalHiredDistance;
    public long TotalFareAmount;
    public long TotalExtrasAmount;
    public Calendar ReportDate;
}
