/*
 * Holds one TIM trip transaction, with its times, driver, VAT and turnover figures, on top of the
 * TIM exchange and CRC fields inherited from TIMReportData.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import java.util.Calendar;

/**
 * A class that models the TIM transaction information data
 */
public class TIMTransactionInfo extends TIMReportData {
    public Calendar TripStart;
    public Calendar TripEnd;
    public boolean Training;
    public long DriverNumber;
    public byte VATClass;
    public long VATRate;
    public long VATAmount;
    public long TurnoverAmount;
    public long TripHiredDistance;
    public long TripSequentialNumber;
}
