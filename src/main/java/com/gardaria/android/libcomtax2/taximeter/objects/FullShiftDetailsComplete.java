/*
 * Maps a decoded full-shift message of at least 95 fields onto FullShiftDetails. After the parent
 * reads fields 0–2 and this constructor reads the two Calendars at 3–4, each snapshot takes 45
 * fields: 16 scalar totals and times, four groups of seven per-tariff or custom values, and one
 * last custom value that holds tips. Start data sits at 5–49 and end data at 50–94.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;

import java.util.Calendar;

public class FullShiftDetailsComplete extends FullShiftDetails {

	public FullShiftDetailsComplete(MessageField[] msgFields) {
		super(msgFields);

		ShiftStartDate = ((Calendar) msgFields[3].value);
		ShiftEndDate = ((Calendar) msgFields[4].value);

		ShiftInfoStart.TripsQuantity = ((long) msgFields[5].value);
		ShiftInfoStart.UnitsQuantity = ((long) msgFields[6].value);
		ShiftInfoStart.TotalDistance = ((long) msgFields[7].value);
		ShiftInfoStart.ForHireDistance = ((long) msgFields[8].value);
		ShiftInfoStart.HiredDistance = ((long) msgFields[9].value);
		ShiftInfoStart.BlackTripDistance = ((long) msgFields[10].value);

		ShiftInfoStart.OverSpeedDistance = ((long) msgFields[11].value);
		ShiftInfoStart.TotalAmount = ((long) msgFields[12].value);
		ShiftInfoStart.CreditCardAmount = ((long) msgFields[13].value); //card extra
		ShiftInfoStart.FareAmount = ((long) msgFields[14].value);
		ShiftInfoStart.ExtrasAmount = ((long) msgFields[15].value);
		ShiftInfoStart.TaxAmount = ((long) msgFields[16].value);

		ShiftInfoStart.TimeMovingForHire = ((long) msgFields[17].value); //TLHD
		ShiftInfoStart.TimeMovingHired = ((long) msgFields[18].value);
		ShiftInfoStart.WaitingTime = ((long) msgFields[19].value);
		ShiftInfoStart.TotalTime = ((long) msgFields[20].value);


		// End scalars begin at 50, which is the start index plus 45; end TotalTime reads 20 + 45 =
		// 65.
		ShiftInfoEnd.TripsQuantity = ((long) msgFields[50].value);
		ShiftInfoEnd.UnitsQuantity = ((long) msgFields[51].value);
		ShiftInfoEnd.TotalDistance = ((long) msgFields[52].value);
		ShiftInfoEnd.ForHireDistance = ((long) msgFields[53].value);
		ShiftInfoEnd.HiredDistance = ((long) msgFields[54].value);
		ShiftInfoEnd.BlackTripDistance = ((long) msgFields[55].value);

		ShiftInfoEnd.OverSpeedDistance = ((long) msgFields[56].value);
		ShiftInfoEnd.TotalAmount = ((long) msgFields[57].value);
		ShiftInfoEnd.CreditCardAmount = ((long) msgFields[58].value); //card extra
		ShiftInfoEnd.FareAmount = ((long) msgFields[59].value);
		ShiftInfoEnd.ExtrasAmount = ((long) msgFields[60].value);
		ShiftInfoEnd.TaxAmount = ((long) msgFields[61].value);

		ShiftInfoEnd.TimeMovingForHire = ((long) msgFields[62].value); //TLHD
		ShiftInfoEnd.TimeMovingHired = ((long) msgFields[63].value);
		ShiftInfoEnd.WaitingTime = ((long) msgFields[64].value);
		ShiftInfoEnd.TotalTime = ((long) msgFields[65].value);

		// Per-tariff values are stored as int. The (int)(long) cast first unboxes the Long,
		// because casting a Long object straight to int throws ClassCastException, and then
		// narrows it, dropping bits above 32. For i = 2, the start amount reads 21 + 2 = 23 and
		// the end amount reads 66 + 2 = 68.
		for(int i = 0; i < 7; i++) {
			ShiftInfoStart.AmountForTariff[i] = ((int) (long) msgFields[21+i].value);
			ShiftInfoStart.UnitsForTariff[i] = ((int) (long) msgFields[28+i].value);
			ShiftInfoStart.DistanceForTariff[i] = ((int) (long) msgFields[35+i].value);
			ShiftInfoStart.CustomFields[i] = ((int) (long)msgFields[42 + i].value);

			ShiftInfoEnd.AmountForTariff[i] = ((int) (long) msgFields[66+i].value);
			ShiftInfoEnd.UnitsForTariff[i] = ((int) (long) msgFields[73+i].value);
			ShiftInfoEnd.DistanceForTariff[i] = ((int) (long) msgFields[80+i].value);
			ShiftInfoEnd.CustomFields[i] = ((int) (long)msgFields[87 + i].value);
		}
		// custom field 7 follows the per-tariff blocks and carries the tips amount
		ShiftInfoStart.CustomFields[7] = ((int) (long)msgFields[42 + 7].value);
		// Both CustomFields arrays need at least eight slots, because index 7 is written outside
		// the loop's 0–6 range.
		ShiftInfoEnd.CustomFields[7] = ((int) (long)msgFields[87 + 7].value);
		// TipsAmount is copied from the int that was already narrowed, so tips are cut to 32 bits
		// like the other custom values.
		ShiftInfoStart.TipsAmount = ShiftInfoStart.CustomFields[7];
		ShiftInfoEnd.TipsAmount = ShiftInfoEnd.CustomFields[7];
	}

}
