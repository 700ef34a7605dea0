/*
 * Shift totals decoded from a statistic block response of 45 ordered Long fields. Fields 0 to 15
 * fill the scalar counters in declaration order, fields 16 to 43 fill four seven-entry per-tariff
 * blocks, and field 44 is a final custom value that also sets TipsAmount.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;

public class ShiftInfo {
	public long TripsQuantity;
	public long UnitsQuantity;
	public long TotalDistance;
	public long ForHireDistance;
	public long HiredDistance;
	public long BlackTripDistance;
	public long OverSpeedDistance;
	public long TotalAmount;
	public long CreditCardAmount;
	public long FareAmount;
	public long ExtrasAmount;
	public long TaxAmount;
	public long TimeMovingForHire;
	public long TimeMovingHired;
	public long WaitingTime;
	public long TotalTime;
	public long DiscountCard_TotalDiscountAmount;
	public long BookingExtra;
	public long SurchargeForHiredkm;
	public long DriverRevenue;
	public long FareInWaitingTime;
	public long TipsAmount;
	public long DistanceInOnCallStatus;
	public long ClosedShiftDistance;
	
	/**
	 * Seven entries, one per tariff, filled from fields 16 to 22 and narrowed to int.
	 */
	public int[] AmountForTariff = new int[7];
	
	public long[] UnitsForTariff = new long[7];
	
	public long[] DistanceForTariff = new long[7];
	
	/**
	 * Eight entries: the loop fills indexes 0 to 6 from fields 37 to 43, and index 7 is read
	 * separately from field 44.
	 */
	public int[] CustomFields = new int[8];
	
	
	public static ShiftInfo fromStatisticBlockResponse(MessageField[] fields) {
		ShiftInfo shiftInfo = new ShiftInfo();
	
		shiftInfo.TripsQuantity = ((Long)fields[0].value).longValue();
		shiftInfo.UnitsQuantity = ((Long)fields[1].value).longValue();
		shiftInfo.TotalDistance = ((Long)fields[2].value).longValue();
		shiftInfo.ForHireDistance = ((Long)fields[3].value).longValue();
		shiftInfo.HiredDistance = ((Long)fields[4].value).longValue();
		shiftInfo.BlackTripDistance = ((Long)fields[5].value).longValue();
		shiftInfo.OverSpeedDistance = ((Long)fields[6].value).longValue();
		shiftInfo.TotalAmount = ((Long)fields[7].value).longValue();
		shiftInfo.CreditCardAmount = ((Long)fields[8].value).longValue();
		shiftInfo.FareAmount = ((Long)fields[9].value).longValue();
		shiftInfo.ExtrasAmount = ((Long)fields[10].value).longValue();
		shiftInfo.TaxAmount = ((Long)fields[11].value).longValue();
		shiftInfo.TimeMovingForHire = ((Long)fields[12].value).longValue();
		shiftInfo.TimeMovingHired = ((Long)fields[13].value).longValue();
		shiftInfo.WaitingTime = ((Long)fields[14].value).longValue();
		shiftInfo.TotalTime = ((Long)fields[15].value).longValue();
		
		// Per-tariff values follow in consecutive blocks of 7 fields
		for(int i = 0; i < 7;i++) {
			// Casting to int keeps only the low 32 bits, so a value above Integer.MAX_VALUE wraps
			// to a negative number.
			shiftInfo.AmountForTariff[i] = (int)((Long)fields[i + 16].value).longValue();
			// For i = 2, this loop pass reads the amount from field 18, the units from 25, the
			// distance from 32 and the custom value from 39.
			shiftInfo.UnitsForTariff[i] = ((Long)fields[i + 16 + 7].value).longValue();
			shiftInfo.DistanceForTariff[i] = ((Long)fields[i + 16 + 7 + 7].value).longValue();
			shiftInfo.CustomFields[i] = (int)((Long)fields[i + 16 + 7 + 7 + 7].value).longValue();
		}
		
		// Field 44 is the one right after the four blocks: 16 + 4 × 7.
		shiftInfo.CustomFields[7] = (int)((Long)fields[16 + 7 + 7 + 7 + 7].value).longValue();
		
		// Tips take the last custom value, widened back from int, so they carry any wrap from that
		// narrowing.
		shiftInfo.TipsAmount = shiftInfo.CustomFields[7];
		
		return shiftInfo;
	}
}
