/*
 * Fills the same start and end shift snapshots as the Singapore layout from a shorter field order.
 * Two Calendar fields are taken as they are, then twelve counters follow for each snapshot, with
 * each end index being its start index plus 12.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;

import java.util.Calendar;

/**
 * The type Full shift details standard.
 */
public class FullShiftDetailsStandard extends FullShiftDetails {

    /**
     * Instantiates a new Full shift details standard.
     *
     * @param fields the fields
     */
    public FullShiftDetailsStandard(MessageField[] fields) {
        super(fields);

        // Dates are used as stored, with no seconds offset or daylight-saving byte. Both members
        // refer to the Calendar objects held in the fields.
        ShiftStartDate = (Calendar) fields[3].value;
        ShiftEndDate = (Calendar) fields[4].value;

        ShiftInfoStart.TripsQuantity = (Long) fields[5].value;
        ShiftInfoStart.UnitsQuantity = (Long) fields[6].value;
        ShiftInfoStart.TotalDistance = (Long) fields[7].value;
        ShiftInfoStart.HiredDistance = (Long) fields[8].value;
        ShiftInfoStart.ForHireDistance = (Long) fields[9].value;
        ShiftInfoStart.BlackTripDistance = (Long) fields[10].value;
        // WaitingTime sits between the distances and amounts here and is kept as received, without
        // the scaling by 60. TimeMovingForHire, TimeMovingHired and TotalTime are not set by this
        // constructor.
        ShiftInfoStart.WaitingTime = (Long) fields[11].value;
        ShiftInfoStart.FareAmount = (Long) fields[12].value;
        ShiftInfoStart.ExtrasAmount = (Long) fields[13].value;
        ShiftInfoStart.CreditCardAmount = (Long) fields[14].value;
        ShiftInfoStart.TaxAmount = (Long) fields[15].value;
        ShiftInfoStart.TipsAmount = (Long) fields[16].value;

        ShiftInfoEnd.TripsQuantity = (Long) fields[17].value;
        ShiftInfoEnd.UnitsQuantity = (Long) fields[18].value;
        ShiftInfoEnd.TotalDistance = (Long) fields[19].value;
        ShiftInfoEnd.HiredDistance = (Long) fields[20].value;
        ShiftInfoEnd.ForHireDistance = (Long) fields[21].value;
        ShiftInfoEnd.BlackTripDistance = (Long) fields[22].value;
        ShiftInfoEnd.WaitingTime = (Long) fields[23].value;
        ShiftInfoEnd.FareAmount = (Long) fields[24].value;
        ShiftInfoEnd.ExtrasAmount = (Long) fields[25].value;
        ShiftInfoEnd.CreditCardAmount = (Long) fields[26].value;
        ShiftInfoEnd.TaxAmount = (Long) fields[27].value;
        ShiftInfoEnd.TipsAmount = (Long) fields[28].value;
    }
}
