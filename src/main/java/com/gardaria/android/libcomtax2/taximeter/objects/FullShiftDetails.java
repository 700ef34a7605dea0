package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;

import java.util.Calendar;

/**
 * Base for the per-variant shift reports; this constructor reads only fields 0 to 2, and each
 * subclass reads the dates and counters from field 3 on.
 */
public abstract class FullShiftDetails {

	public long ShiftConsecutiveNumber;
	/**
	 * Created here so subclass constructors can write straight into them after super().
	 */
	public ShiftInfo ShiftInfoStart = new ShiftInfo();
	public ShiftInfo ShiftInfoEnd = new ShiftInfo();
	public Calendar ShiftStartDate;
	/**
	 * Boxed, so it is null until something assigns it.
	 */
	public Boolean ShiftStartDateIsDayLightSaving;
	public Calendar ShiftEndDate;
	public Boolean ShiftEndDateIsDayLightSaving;
	public String VehicleID;
	public long DriverID;

	/**
	 * msgFields counts decoded fields, not the bytes listed below: TaxiID bytes 1..14 are field 1,
	 * Driver ID field 2, each 14-byte date one field, so byte 44, the first start counter, is
	 * field 5.
	 */
	public FullShiftDetails (MessageField[] msgFields) {
		ShiftConsecutiveNumber = (long) msgFields[0].value;
		VehicleID = (String) msgFields[1].value;
		DriverID = (long) msgFields[2].value;

	}
/*

[0]  	-> Shift number
				[1..14] 								-> TaxiID
				[15]  									-> Driver ID
				[16..29].SysDateTime 		-> Start Shift Date Time
				[30..43].SysDateTime 		-> End Shift Date Time
				[44].long   								-> Start Shift - trips quantity
				[45].long   								-> Start Shift - unit quantity
				[46].long   								-> Start Shift - total distance
				[47].long   								-> Start Shift - forHire distance
				[48].long	  							-> Start Shift - hired distance
				[49].long		   						-> Start Shift - Black Trip distance
				[50].long		   						-> Start Shift - Tempo attesa
				[51].long	  							-> Start Shift - fare amount
				[52].long   								-> Start Shift - extra
				[53].long		   						-> Start Shift - extra con carta
				[54].long			 					-> Start Shift - tasse
				[55].long	  							-> Start Shift - mance
				[56].long		   						-> Start Shift - distanza in on call
				[57].long		   						-> Start Shift - tariffa facciata (fare in waiting time)
				[58].long		   						-> Start Shift - km servizio
				[59].long 	 							-> Start Shift - MAR
				[60].long		 							-> Start Shift - sconto/maggiorazione km interpolazione distanza
				[61].long									-> Start Shift - amount sconto card (Discount card Total Discount Amount)
				[62].long		   						-> Start Shift - Booking extra
				[63].long		   						-> Start Shift - Driver revenue

				[64].long   								-> End Shift - trips quantity
				[65].long   								-> End Shift - unit quantity
				[66].long   								-> End Shift - total distance
				[67].long			 					-> End Shift - forHire distance
				[68].long		   						-> End Shift - hired distance
				[69].long		   						-> End Shift - Black Trip distance
				[70].long		   						-> End Shift - Tempo attesa
				[71].long		   						-> End Shift - fare amount
				[72].long		   						-> End Shift - extra
				[73].long  	 							-> End Shift - extra con carta
				[74].long		  						-> End Shift - tasse
				[75].long	  							-> End	Shift - mance
				[76].long		  						-> End Shift - distanza in on call
				[77].long			  					-> End Shift - tariffa facciata (fare in waiting time)
				[78].long			 					-> End Shift - km servizio
				[79].long 	 							-> End Shift - MAR
				[80].long		 							-> End Shift - sconto/maggiorazione km interpolazione distanza
				[81].long									-> End Shift - amount sconto card (Discount card Total Discount Amount)
				[82].long		   						-> End Shift - Booking extra
				[83].long		   						-> End Shift - Driver revenue

*/
}
