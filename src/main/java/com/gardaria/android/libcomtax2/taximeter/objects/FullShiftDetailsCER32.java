/*
 * Maps a decoded CER32 full-shift message onto the shared FullShiftDetails fields. The parent
 * constructor reads fields 0–2. This constructor reads two Calendars, then two blocks of 19 longs
 * in the same order: the start snapshot at 5–23 and the end snapshot at 24–42.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;

import java.util.Calendar;

public class FullShiftDetailsCER32 extends FullShiftDetails {


	public FullShiftDetailsCER32(MessageField[] msgFields) {
		super(msgFields);

		// Fields 3 and 4 already arrive as Calendars; the inherited daylight-saving flags are not
		// set here and stay null.
		ShiftStartDate = ((Calendar) msgFields[3].value);
		ShiftEndDate =  ((Calendar) msgFields[4].value);

		ShiftInfoStart.TripsQuantity = ((long) msgFields[5].value);
		ShiftInfoStart.UnitsQuantity = ((long) msgFields[6].value);
		ShiftInfoStart.TotalDistance = ((long) msgFields[7].value);
		// On the wire, forHire distance comes at 8 and hired distance at 9, so these two lines
		// read their indexes out of sequence; reversing the indexes would swap the two distances.
		ShiftInfoStart.HiredDistance = ((long) msgFields[9].value);
		ShiftInfoStart.ForHireDistance = ((long) msgFields[8].value);
		ShiftInfoStart.BlackTripDistance = ((long) msgFields[10].value);

		ShiftInfoStart.WaitingTime = ((long) msgFields[11].value);
		ShiftInfoStart.FareAmount = ((long) msgFields[12].value);
		ShiftInfoStart.ExtrasAmount = ((long) msgFields[13].value);
		ShiftInfoStart.CreditCardAmount = ((long) msgFields[14].value); //card extra
		ShiftInfoStart.TaxAmount = ((long) msgFields[15].value);
		ShiftInfoStart.TipsAmount = ((long) msgFields[16].value);
		ShiftInfoStart.DistanceInOnCallStatus = ((long) msgFields[17].value); //onCallDistance
		ShiftInfoStart.FareInWaitingTime = ((long) msgFields[18].value); //facciata
		ShiftInfoStart.ClosedShiftDistance = ((long) msgFields[19].value); //serviceDistance
		ShiftInfoStart.SurchargeForHiredkm = ((long) msgFields[20].value); // mar
		ShiftInfoStart.DiscountCard_TotalDiscountAmount = ((long) msgFields[21].value); //interpolate
		ShiftInfoStart.BookingExtra = ((long) msgFields[22].value); // disc card
		ShiftInfoStart.DriverRevenue = ((long) msgFields[23].value); // bookingextra

		// The end block mirrors the start block at an offset of 19: end TotalDistance reads 7 + 19
		// = 26, and end DriverRevenue reads 23 + 19 = 42. Adding a field to one block shifts every
		// index after it.
		ShiftInfoEnd.TripsQuantity = ((long) msgFields[24].value);
		ShiftInfoEnd.UnitsQuantity = ((long) msgFields[25].value);
		ShiftInfoEnd.TotalDistance = ((long) msgFields[26].value);
		ShiftInfoEnd.HiredDistance = ((long) msgFields[28].value);
		ShiftInfoEnd.ForHireDistance = ((long) msgFields[27].value);
		ShiftInfoEnd.BlackTripDistance = ((long) msgFields[29].value);

		ShiftInfoEnd.WaitingTime = ((long) msgFields[30].value);
		ShiftInfoEnd.FareAmount = ((long) msgFields[31].value);
		ShiftInfoEnd.ExtrasAmount = ((long) msgFields[32].value);
		ShiftInfoEnd.CreditCardAmount = ((long) msgFields[33].value); //card extra
		ShiftInfoEnd.TaxAmount = ((long) msgFields[34].value);
		ShiftInfoEnd.TipsAmount = ((long) msgFields[35].value);

		ShiftInfoEnd.DistanceInOnCallStatus = ((long) msgFields[36].value); //onCallDistance
		ShiftInfoEnd.FareInWaitingTime = ((long) msgFields[37].value); //facciata

		ShiftInfoEnd.ClosedShiftDistance = ((long) msgFields[38].value); //serviceDistance
		ShiftInfoEnd.SurchargeForHiredkm = ((long) msgFields[39].value); // mar
		ShiftInfoEnd.DiscountCard_TotalDiscountAmount = ((long) msgFields[40].value); //interpolate
		ShiftInfoEnd.BookingExtra = ((long) msgFields[41].value); // disc card
		ShiftInfoEnd.DriverRevenue = ((long) msgFields[42].value); // bookingextra
	}


}
