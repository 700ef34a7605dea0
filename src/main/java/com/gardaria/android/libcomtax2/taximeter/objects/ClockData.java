/*
 * Holds one taximeter clock reading and its daylight-saving flag in two public fields that the
 * constructor sets and callers may overwrite.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import java.util.Calendar;

/**
 * struct ClockData (Taximeter Clock Data)
 */
public class ClockData {
    public ClockData(Calendar currenTaximeterclock, boolean currentDlsFlag) {
        TaximeterDateTime = currenTaximeterclock;
        IsDayLightSaving = currentDlsFlag;
    }

    public Calendar TaximeterDateTime;
    public boolean IsDayLightSaving;
}
