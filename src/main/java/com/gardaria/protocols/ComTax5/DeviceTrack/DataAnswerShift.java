/*
 * Holds one page of shift records answered for a taximeter request, and converts each record to
 * and from a flat byte layout. The outer object carries the request ID, taximeter ID, result page
 * and an array of ShiftData slots. Each ShiftData writes a version byte, its own header fields and
 * then the fields of its ShiftInfo into a buffer the caller supplies, and DeSerialize reads them
 * back in the same order. SerializedLength counts the same layout. Serialize and DeSerialize
 * return the number of bytes they handled, so records can sit one after another in a buffer.
 */
package com.gardaria.protocols.ComTax5.DeviceTrack;

import com.gardaria.android.libcomtax2.taximeter.objects.ShiftInfo;
import com.gardaria.protocols.ISerializable;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.RefInt;
import com.gardaria.protocols.Utils.Utilities;

import java.nio.charset.StandardCharsets;
import java.util.Date;

public class DataAnswerShift {

    public int RequestID;
    public String TaximeterId;
    public int ResultPage;
    public ShiftData[] Shifts;
    
    /**
     * Only the array is allocated, so all `length` slots stay null until the caller fills them.
     * ShiftData is an inner, non-static class, so each element has to be built from an enclosing
     * instance, for example answer.new ShiftData().
     */
    public DataAnswerShift(int length) {
    	RequestID = 0;
    	TaximeterId = "";
    	ResultPage = 0;
        Shifts = new ShiftData[length];
    }

    @Override
    public String toString() {    	
    	// The result part shows the number of array slots, null ones included, over ResultPage.
    	// With RequestID 7, TaximeterId "T1", three slots and ResultPage 2 it prints "Req: 7 Tax:
    	// T1 Result: 3/2".
    	return new StringBuilder()
	        .append("Req: ")
	        .append(RequestID)
	        .append(" Tax: ")
	        .append(TaximeterId)
	        .append(" Result: ")
	        .append(Shifts == null ? 0 : Shifts.length)
	        .append("/")
	        .append(ResultPage)
	        .toString();
    }
    
	public class ShiftData implements ISerializable {	
        
        public long ShiftConsecutiveNumber;
        public String VehicleID;
        public long DriverID;
        public Date ShiftStartDate;
        public Date ShiftEndDate;
        public ShiftInfo Details;
        
        /**
         * Details is created here because Serialize and DeSerialize reach into its fields
         * directly. The two dates are left null, so both must be assigned before Serialize, where
         * their getTime() calls would otherwise throw NullPointerException.
         */
        public ShiftData() {
        	VehicleID = "";        	
        	Details = new ShiftInfo();
        }        	
        
    	/**
    	 * Sums the sizes in the order Serialize writes them. A string counts one length byte plus
    	 * one byte per character, or just the length byte when it is null or empty. Each array
    	 * counts one count byte plus 4 bytes per element. The 17 is the version byte plus four
    	 * 4-byte fields, and 16, 4, 68 and 8 are runs of 4, 1, 17 and 2 four-byte fields. For
    	 * VehicleID "AB123" and all four arrays null: 6+17+1+16+1+4+1+68+1+8 = 123 bytes.
    	 */
    	@Override
    	public int SerializedLength() {
    		// Fixed-size fields plus length-prefixed string and arrays
    		return (Utilities.StringIsNullOrEmpty(VehicleID) ? 1 : VehicleID.length() + 1) + 17 +
        			(Details.AmountForTariff == null ? 1 : Details.AmountForTariff.length * 4 + 1) + 16 +
        			(Details.CustomFields == null ? 1 : Details.CustomFields.length * 4 + 1) + 4 +
        			(Details.DistanceForTariff == null ? 1 : Details.DistanceForTariff.length * 4 + 1) + 68 +
        			(Details.UnitsForTariff == null ? 1 : Details.UnitsForTariff.length * 4 + 1) + 8;
    	}
    	
		/**
		 * The buffer needs at least SerializedLength() bytes free from offset. The return value is
		 * the count written, so the caller can place the next record right after it.
		 */
		@Override
		public int Serialize(byte[] buffer, int offset)
		{
		    int index = offset;

		    // The version is always written as 0, and DeSerialize skips this byte without reading
		    // its value.
		    buffer[index++] = 0; // Version;
		    
		    // UintSer does not move the index, so every fixed field is followed by an explicit +=
		    // 4. Dropping one would shift every later field out of place for DeSerialize.
		    SerializeData.UintSer(ShiftConsecutiveNumber, buffer, index);
		    index += 4;
		    
		    // ToByteArrayWithLength returns the bytes it wrote, length byte included, so the index
		    // moves by that amount instead of a fixed step.
		    index += SerializeData.ToByteArrayWithLength(buffer, index, SerializeData.SuffixLength.Bit8, VehicleID, StandardCharsets.US_ASCII);
		    
		    SerializeData.UintSer(DriverID, buffer, index);
		    index += 4;
		    
		    // A date goes out as the 4-byte value that DateTimeAndroid2Tax gives for its epoch
		    // milliseconds. DeSerialize turns it back through DateTimeTax2Android and
		    // DateTimeAndroidGet.
		    SerializeData.UintSer(Utilities.DateTimeAndroid2Tax(ShiftStartDate.getTime()), buffer, index);
		    index += 4;
		    
		    SerializeData.UintSer(Utilities.DateTimeAndroid2Tax(ShiftEndDate.getTime()), buffer, index);
		    index += 4;
		    
		    // Each of the four ShiftInfo arrays uses the same 8-bit count prefix. They sit at the
		    // positions SerializedLength assumes, between runs of 4-byte fields.
		    index += SerializeData.ToByteArrayWithLength(buffer, index, SerializeData.SuffixLength.Bit8, Details.AmountForTariff);
		    
		    SerializeData.UintSer(Details.BlackTripDistance, buffer, index);
		    index += 4;
		    
		    SerializeData.UintSer(Details.BookingExtra, buffer, index);
		    index += 4;
		    
		    SerializeData.UintSer(Details.ClosedShiftDistance, buffer, index);
		    index += 4;
		    
		    SerializeData.UintSer(Details.CreditCardAmount, buffer, index);
		    index += 4;
		    
		    index += SerializeData.ToByteArrayWithLength(buffer, index, SerializeData.SuffixLength.Bit8, Details.CustomFields);
		    
		    SerializeData.UintSer(Details.DiscountCard_TotalDiscountAmount, buffer, index);
		    index += 4;
		    
		    index += SerializeData.ToByteArrayWithLength(buffer, index, SerializeData.SuffixLength.Bit8, Details.DistanceForTariff);
		    
		    SerializeData.UintSer(Details.DistanceInOnCallStatus, buffer, index);
		    index += 4;
		    
		    SerializeData.UintSer(Details.DriverRevenue, buffer, index);
		    index += 4;
		    
		    SerializeData.UintSer(Details.ExtrasAmount, buffer, index);
		    index += 4;
		    
		    SerializeData.UintSer(Details.FareAmount, buffer, index);
		    index += 4;
		    
		    SerializeData.UintSer(Details.FareInWaitingTime, buffer, index);
		    index += 4;
		    
		    SerializeData.UintSer(Details.ForHireDistance, buffer, index);
		    index += 4;
		    
		    SerializeData.UintSer(Details.HiredDistance, buffer, index);
		    index += 4;
		    
		    SerializeData.UintSer(Details.OverSpeedDistance, buffer, index);
		    index += 4;
		    
		    SerializeData.UintSer(Details.SurchargeForHiredkm, buffer, index);
		    index += 4;
		    
		    SerializeData.UintSer(Details.TaxAmount, buffer, index);
		    index += 4;
		    
		    SerializeData.UintSer(Details.TimeMovingForHire, buffer, index);
		    index += 4;
		    
		    SerializeData.UintSer(Details.TimeMovingHired, buffer, index);
		    index += 4;
		    
		    SerializeData.UintSer(Details.TipsAmount, buffer, index);
		    index += 4;
		    
		    SerializeData.UintSer(Details.TotalAmount, buffer, index);
		    index += 4;
		    
		    SerializeData.UintSer(Details.TotalDistance, buffer, index);
		    index += 4;
		    
		    SerializeData.UintSer(Details.TotalTime, buffer, index);
		    index += 4;
		    
		    SerializeData.UintSer(Details.TripsQuantity, buffer, index);
		    index += 4;
		    
		    index += SerializeData.ToByteArrayWithLength(buffer, index, SerializeData.SuffixLength.Bit8, Details.UnitsForTariff);
		    
		    SerializeData.UintSer(Details.UnitsQuantity, buffer, index);
		    index += 4;
		    
		    SerializeData.UintSer(Details.WaitingTime, buffer, index);
		    index += 4;
		    
		    // This is the number of bytes written, which should match SerializedLength() for the
		    // same object.
		    return index - offset;		    
		}

		/**
		 * Reads the layout Serialize writes, field by field, into this object and its existing
		 * Details. It returns the bytes consumed, so the caller can move on to the next record.
		 */
		@Override
		public int DeSerialize(byte[] buffer, int offset)
		{
		    // One RefInt serves every variable-length read. Each call leaves its consumed byte
		    // count in refInt.V, so that count must be added to index right after the call, before
		    // the next read overwrites it.
		    RefInt refInt = new RefInt();
		    
		    int index = offset;
		    
		    // This skips the version byte that Serialize writes as 0.
		    index++; // Version;
		    
		    ShiftConsecutiveNumber = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    VehicleID = SerializeData.FromByteArrayWithLength(buffer, index, SerializeData.SuffixLength.Bit8, StandardCharsets.US_ASCII, refInt);
		    index += refInt.V;
		    
		    DriverID = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    // Reverses the 4-byte date written by Serialize back into a java.util.Date.
		    ShiftStartDate = Utilities.DateTimeAndroidGet(Utilities.DateTimeTax2Android(SerializeData.UintDeSer(buffer, index)));
		    index += 4;
		    
		    ShiftEndDate = Utilities.DateTimeAndroidGet(Utilities.DateTimeTax2Android(SerializeData.UintDeSer(buffer, index)));
		    index += 4;
		    
		    // The current array is passed in and the returned array replaces it. The bytes
		    // consumed come back through refInt.V.
		    Details.AmountForTariff = SerializeData.FromByteArrayWithLength(buffer, index, SerializeData.SuffixLength.Bit8, refInt, Details.AmountForTariff);
		    index += refInt.V;
		    
		    Details.BlackTripDistance = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.BookingExtra = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.ClosedShiftDistance = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.CreditCardAmount = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.CustomFields = SerializeData.FromByteArrayWithLength(buffer, index, SerializeData.SuffixLength.Bit8, refInt, Details.CustomFields);
		    index += refInt.V;
		    
		    Details.DiscountCard_TotalDiscountAmount = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.DistanceForTariff = SerializeData.FromByteArrayWithLength(buffer, index, SerializeData.SuffixLength.Bit8, refInt, Details.DistanceForTariff);
		    index += refInt.V;
		    
		    Details.DistanceInOnCallStatus = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.DriverRevenue = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.ExtrasAmount = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.FareAmount = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.FareInWaitingTime = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.ForHireDistance = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.HiredDistance = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.OverSpeedDistance = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.SurchargeForHiredkm = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.TaxAmount = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.TimeMovingForHire = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.TimeMovingHired = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.TipsAmount = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.TotalAmount = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.TotalDistance = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.TotalTime = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.TripsQuantity = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.UnitsForTariff = SerializeData.FromByteArrayWithLength(buffer, index, SerializeData.SuffixLength.Bit8, refInt, Details.UnitsForTariff);
		    index += refInt.V;
		    
		    Details.UnitsQuantity = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.WaitingTime = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    // This is the number of bytes read, so the caller can move to the next record with it.
		    return index - offset;
		}        
     
    }
}
