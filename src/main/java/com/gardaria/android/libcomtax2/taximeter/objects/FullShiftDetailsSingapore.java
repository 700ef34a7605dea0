/*
 * Decodes a Singapore-layout shift message by reading fixed positions of the field array after the
 * base constructor has run. Each date is a Calendar plus a seconds offset and a daylight-saving
 * byte. The start and end snapshots then use the same counter layout, sixteen positions apart.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;

import java.util.Calendar;

/**
 * The type Full shift details singapore.
 */
public class FullShiftDetailsSingapore extends FullShiftDetails {

    /**
     * Instantiates a new Full shift details singapore.
     *
     * @param fields the fields
     */
    public FullShiftDetailsSingapore(MessageField[] fields) {
        super(fields);

        ShiftStartDate = (Calendar) fields[3].value;
        // ShiftStartDate is the Calendar object held in fields[3], so adding the offset changes
        // that field too. An offset of 3600 moves it one hour forward.
        ShiftStartDate.add(Calendar.SECOND, (int) ((Long) fields[4].value).longValue());

        // Any byte other than 0x30, zero included, marks daylight saving.
        ShiftStartDateIsDayLightSaving = ((Byte) fields[5].value) != 0x30;

        ShiftEndDate = (Calendar) fields[6].value;
        ShiftEndDate.add(Calendar.SECOND, (int) ((Long) fields[7].value).longValue());

        ShiftEndDateIsDayLightSaving = ((Byte) fields[8].value) != 0x30;

        // Each field must hold a Long or the cast throws ClassCastException. Position 15 is never
        // read.
        ShiftInfoStart.TripsQuantity = (Long) fields[9].value;
        ShiftInfoStart.UnitsQuantity = (Long) fields[10].value;
        ShiftInfoStart.TotalDistance = (Long) fields[11].value;
        ShiftInfoStart.HiredDistance = (Long) fields[12].value;
        ShiftInfoStart.ForHireDistance = (Long) fields[13].value;
        ShiftInfoStart.BlackTripDistance = (Long) fields[14].value;
        ShiftInfoStart.FareAmount = (Long) fields[16].value;
        ShiftInfoStart.ExtrasAmount = (Long) fields[17].value;
        ShiftInfoStart.CreditCardAmount = (Long) fields[18].value;
        ShiftInfoStart.TaxAmount = (Long) fields[19].value;
        ShiftInfoStart.TipsAmount = (Long) fields[20].value;
        // Unlike the standard layout, these time counters are scaled by 60, so a raw 12 is stored
        // as 720.
        ShiftInfoStart.WaitingTime = (Long) fields[21].value * 60;
        ShiftInfoStart.TimeMovingForHire = (Long) fields[22].value * 60;
        ShiftInfoStart.TimeMovingHired = (Long) fields[23].value * 60;
        ShiftInfoStart.TotalTime = (Long) fields[24].value * 60;

        // Each index is its start counterpart plus 16, so position 31 is skipped just as 15 is.
        ShiftInfoEnd.TripsQuantity = (Long) fields[25].value;
        ShiftInfoEnd.UnitsQuantity = (Long) fields[26].value;
        ShiftInfoEnd.TotalDistance = (Long) fields[27].value;
        ShiftInfoEnd.HiredDistance = (Long) fields[28].value;
        ShiftInfoEnd.ForHireDistance = (Long) fields[29].value;
        ShiftInfoEnd.BlackTripDistance = (Long) fields[30].value;
        ShiftInfoEnd.FareAmount = (Long) fields[32].value;
        ShiftInfoEnd.ExtrasAmount = (Long) fields[33].value;
        ShiftInfoEnd.CreditCardAmount = (Long) fields[34].value;
        ShiftInfoEnd.TaxAmount = (Long) fields[35].value;
        ShiftInfoEnd.TipsAmount = (Long) fields[36].value;
        ShiftInfoEnd.WaitingTime = (Long) fields[37].value * 60;
        ShiftInfoEnd.TimeMovingForHire = (Long) fields[38].value * 60;
        ShiftInfoEnd.TimeMovingHired = (Long) fields[39].value * 60;
        ShiftInfoEnd.TotalTime = (Long) fields[40].value * 60;
    }
}
