package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;

import java.util.Calendar;

public class FullShiftDetailsIndia20 extends FullShiftDetails {

	/**
	 * Expects at least 39 fields: dates at 3 and 4, 17 start counters at 5 to 21, the same 17 end
	 * counters at 22 to 38.
	 */
	public FullShiftDetailsIndia20(MessageField[] msgFields) {
		super(msgFields);

		ShiftStartDate = ((Calendar) msgFields[3].value);
		ShiftEndDate =  ((Calendar) msgFields[4].value);

		// Field n holds layout byte n + 39, e.g. field 5 is byte 44 and field 22 is byte 61, the
		// first end counter.
		ShiftInfoStart.TripsQuantity = ((long) msgFields[5].value);
		ShiftInfoStart.UnitsQuantity = ((long) msgFields[6].value);
		ShiftInfoStart.TotalDistance = ((long) msgFields[7].value);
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
		// Adds MAR and interpolation to the fifteen counters this order shares with
		// FullShiftDetailsIndia07; booking extra and driver revenue are not in this layout and are
		// not set.
		ShiftInfoStart.SurchargeForHiredkm = ((long) msgFields[20].value); // mar
		ShiftInfoStart.DiscountCard_TotalDiscountAmount = ((long) msgFields[21].value); //interpolate


		// End block is the start order shifted by 17, e.g. FareAmount is field 12 at start and 29
		// at end; a counter inserted in one block moves every later index in both.
		ShiftInfoEnd.TripsQuantity = ((long) msgFields[22].value);
		ShiftInfoEnd.UnitsQuantity = ((long) msgFields[23].value);
		ShiftInfoEnd.TotalDistance = ((long) msgFields[24].value);
		ShiftInfoEnd.HiredDistance = ((long) msgFields[26].value);
		ShiftInfoEnd.ForHireDistance = ((long) msgFields[25].value);
		ShiftInfoEnd.BlackTripDistance = ((long) msgFields[27].value);

		// Each cast unboxes a Long; another type in a field throws ClassCastException, and a
		// shorter array throws ArrayIndexOutOfBoundsException.
		ShiftInfoEnd.WaitingTime = ((long) msgFields[28].value);
		ShiftInfoEnd.FareAmount = ((long) msgFields[29].value);
		ShiftInfoEnd.ExtrasAmount = ((long) msgFields[30].value);
		ShiftInfoEnd.CreditCardAmount = ((long) msgFields[31].value); //card extra
		ShiftInfoEnd.TaxAmount = ((long) msgFields[32].value);
		ShiftInfoEnd.TipsAmount = ((long) msgFields[33].value);
		ShiftInfoEnd.DistanceInOnCallStatus = ((long) msgFields[34].value); //onCallDistance
		ShiftInfoEnd.FareInWaitingTime = ((long) msgFields[35].value); //facciata

		ShiftInfoEnd.ClosedShiftDistance = ((long) msgFields[36].value); //serviceDistance
		ShiftInfoEnd.SurchargeForHiredkm = ((long) msgFields[37].value); // mar
		ShiftInfoEnd.DiscountCard_TotalDiscountAmount = ((long) msgFields[38].value); //interpolate

   }
/*
	  [0]  -> Shift number
				[1..14] 								-> TaxiID
				[15]  									-> Driver ID
				[16..29].SysDateTime 		-> Start Shift Date Time
				[30..43].SysDateTime 		-> End Shift Date Time
				[44].long   								-> Start Shift - trips quantity
				[45].long   								-> Start Shift - unit quantity
				[46].long   								-> Start Shift - total distance
				[47].long			 					-> Start Shift - forHire distance
				[48].long		   							-> Start Shift - hired distance
				[49].long		   							-> Start Shift - Black Trip distance
				[50].long		   							-> Start Shift - Tempo attesa
				[51].long		   							-> Start Shift - fare amount
				[52].long		   							-> Start Shift - extra
				[53].long  	 							-> Start Shift - extra con carta
				[54].long	  							-> Start Shift - tasse
				[55].long	   							-> Start Shift - mance
				[56].long		  						-> Start Shift - distanza in on call
				[57].long			  					-> Start Shift - tariffa facciata (fare in waiting time)
				[58].long			  					-> Start Shift - km servizio
				[59].long   								-> Start Shift - MAR
				[60].long		  						-> Start Shift - sconto/maggiorazione km interpolazione distanza

				[61].long   								-> End Shift - trips quantity
				[62].long   								-> End Shift - unit quantity
				[63].long   								-> End Shift - total distance
				[64].long			 					-> End Shift - forHire distance
				[65].long		   							-> End Shift - hired distance
				[66].long		   							-> End Shift - Black Trip distance
				[67].long		   							-> End Shift - Tempo attesa
				[68].long		   							-> End Shift - fare amount
				[69].long		   							-> End Shift - extra
				[70].long  	 							-> End Shift - extra con carta
				[71].long		  						-> End Shift - tasse
				[72].long	  								-> End Shift - mance
				[73].long		  						-> End Shift - distanza in on call
				[74].long			  					-> End Shift - tariffa facciata (fare in waiting time)
				[75].long			  					-> End Shift - km servizio
				[76].long   								-> End Shift - MAR
				[77].long		  						-> End Shift - sconto/maggiorazione km interpolazione distanza

*/

}
