/*
 * Holds request options: a quick-search flag, a maximum record count, a sequential record number
 * and an optional start date.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import java.util.Calendar;

public class OldTripShiftRequest {
    public boolean QuickSearch;
    public byte MaxRecordToTransmit;
    public int RecordSequentialNumber;

    /**
     * Stays null unless the four-argument constructor is used.
     */
    public Calendar FromDate = null;

    public OldTripShiftRequest(boolean quick_search, byte max_record_to_transmit, int record_sequential_number) {
        MaxRecordToTransmit = max_record_to_transmit;
        QuickSearch = quick_search;
        RecordSequentialNumber = record_sequential_number;
    }

    public OldTripShiftRequest(boolean quick_search, byte max_record_to_transmit, int record_sequential_number, Calendar from_date) {
        FromDate = from_date;
        MaxRecordToTransmit = max_record_to_transmit;
        QuickSearch = quick_search;
        RecordSequentialNumber = record_sequential_number;
    }
}
