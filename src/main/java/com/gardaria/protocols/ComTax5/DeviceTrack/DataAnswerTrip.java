/*
 * Holds one page of trip records answered for a taximeter request, and converts each trip's
 * TripDetailsExtended to and from a flat byte layout. The outer object carries only the request
 * ID, taximeter ID, result page and an array of TripData slots. Each TripData writes
 * Details.ObjectVersion, then fixed-size amounts, distances, times and coordinates, a counted list
 * of Mes entries, three length-prefixed ASCII strings and some one- or two-byte fields.
 * DeSerialize reads the same sequence back into Details, and SerializedLength counts it in the
 * same order. Both Serialize and DeSerialize return the bytes they handled, so records can follow
 * one another in a buffer.
 */
package com.gardaria.protocols.ComTax5.DeviceTrack;

import com.gardaria.android.libcomtax2.taximeter.TaximeterUtilities;
import com.gardaria.android.libcomtax2.taximeter.objects.Mes;
import com.gardaria.android.libcomtax2.taximeter.objects.PaymentTypes;
import com.gardaria.android.libcomtax2.taximeter.objects.TripDetailsExtended;
import com.gardaria.android.libcomtax2.taximeter.objects.TripTypes;
import com.gardaria.protocols.ISerializable;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.RefInt;
import com.gardaria.protocols.Utils.Utilities;

import java.nio.charset.StandardCharsets;

public class DataAnswerTrip {

    public int RequestID;
    public String TaximeterId;
    public int ResultPage;
    public TripData[] Trips;

    /**
     * Only the array is allocated, so all `length` slots stay null. TripData is an inner class, so
     * each element is made from an enclosing instance, as in answer.new TripData().
     */
    public DataAnswerTrip(int length) {
    	
    	RequestID = 0;
    	TaximeterId = "";
    	ResultPage = 0;
        Trips = new TripData[length];
    }

    @Override
    public String toString() {
    	// The result part is the array length over ResultPage, and null slots count toward the
    	// length.
    	return new StringBuilder()
	        .append("Req: ")
	        .append(RequestID)
	        .append(" Tax: ")
	        .append(TaximeterId)
	        .append(" Result: ")
	        .append(Trips == null ? 0 : Trips.length)
	        .append("/")
	        .append(ResultPage)
	        .toString();
    }
    
	/**
	 * All trip values live in Details. TripData adds only the byte layout and its size.
	 */
	public class TripData implements ISerializable {	
        
        public TripDetailsExtended Details;
        
        /**
         * DeSerialize assigns straight into Details, including Details.TripFlags.Mask and
         * Details.UsedTariffsFlags.Mask, so Details and those two objects must already exist.
         */
        public TripData() {
        	Details = new TripDetailsExtended();
        }        	

        /**
         * Follows Serialize's order: the version byte, sixteen 4-byte fields, MaxSpeedReached, the
         * Mes block, MinimumFareAmount, PassengerNumber, the authorization number, two strings,
         * PaymentType, eleven 4-byte fields, then the flag, enum and short fields, VehicleID,
         * WaitingTime and the two zone IDs. The Mes block is one count byte plus 5 bytes per
         * entry. Each string is one length byte plus its characters. With all strings empty and no
         * Mes entries the total is 151 bytes, and a 16-digit PaymentCardNumber adds 16 to that.
         */
        @Override
    	public int SerializedLength() {
    		return 1 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 1 +
					(Details.MesArray == null ? 1 : 1 + Details.MesArray.length * 5) + 4 + 1 + 4 +
					(Utilities.StringIsNullOrEmpty(Details.PaymentCardExpirationDate) ? 1 : Details.PaymentCardExpirationDate.length() + 1) +
					(Utilities.StringIsNullOrEmpty(Details.PaymentCardNumber) ? 1 : Details.PaymentCardNumber.length() + 1) +
					1 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 1 + 4 + 4 + 1 + 2 + 1 + 2 +
					(Utilities.StringIsNullOrEmpty(Details.VehicleID) ? 1 : Details.VehicleID.length() + 1) +
					4 + 4 + 4;
    	}
    	
    	/**
    	 * The buffer needs SerializedLength() bytes from offset. TripEndTime, TripStartTime,
    	 * PaymentType, TripFlags, TripType and UsedTariffsFlags are all dereferenced here, so none
    	 * of them may be null.
    	 */
    	@Override
		public int Serialize(byte[] buffer, int offset)
		{
		    int index = offset;

		    // The version comes from Details and is read back into Details.ObjectVersion, so it
		    // round-trips unchanged.
		    buffer[index++] = Details.ObjectVersion;
		    
		    SerializeData.UintSer(Details.AmountAdmin, buffer, index);
		    index += 4;		
		    
		    SerializeData.UintSer(Details.AmountCalculatedFromDistance, buffer, index);
		    index += 4;		
		    
		    SerializeData.UintSer(Details.AmountCalculatedFromDistance, buffer, index);
		    index += 4;		
		    
		    SerializeData.UintSer(Details.AmountCalculatedFromTime, buffer, index);
		    index += 4;		
		    
		    SerializeData.UintSer(Details.AmountDiscount, buffer, index);
		    index += 4;		
		    
		    SerializeData.UintSer(Details.AmountExtras, buffer, index);
		    index += 4;		
		    
		    SerializeData.UintSer(Details.AmountTips, buffer, index);
		    index += 4;		
		    
		    SerializeData.UintSer(Details.AmountTotal, buffer, index);
		    index += 4;		
		    
		    // AmountVAT is written through the signed IntSer, unlike the unsigned amounts around
		    // it. DeSerialize matches it with IntDeSer.
		    SerializeData.IntSer(Details.AmountVAT, buffer, index);
		    index += 4;		
		    
		    SerializeData.UintSer(Details.DistanceHired, buffer, index);
		    index += 4;		
		    
		    SerializeData.UintSer(Details.DistanceMovingOverCrossSpeed, buffer, index);
		    index += 4;		
		    
		    SerializeData.UintSer(Details.DistanceOnCall, buffer, index);
		    index += 4;		
		    
		    SerializeData.UintSer(Details.DistancePaid, buffer, index);
		    index += 4;		
		    
		    SerializeData.UintSer(Details.DistanceTotal, buffer, index);
		    index += 4;		
		    
		    SerializeData.UintSer(Details.DriverID, buffer, index);
		    index += 4;		
		    
		    SerializeData.UintSer(Details.FixedFareAmount, buffer, index);
		    index += 4;		
		    
		    buffer[index++] = Details.MaxSpeedReached;
		    
		    // Reserves the Mes count byte first, then fills it through index - 1. A null array and
		    // an empty array both write a count of 0 and no entries.
		    index++;
		    
		    if (Details.MesArray == null || Details.MesArray.length == 0)
		    	buffer[index - 1] = 0;
		    else {
		    	// The count occupies a single byte, and DeSerialize reads it back with
		    	// Unsigned2Int.
		    	buffer[index - 1] = (byte)Details.MesArray.length;

		    	for (int i = 0; i < Details.MesArray.length; ++i)
		    	{
		    		Mes temp = Details.MesArray[i];
		    		
		    		// Each entry takes 5 bytes: the ID byte, then its signed 4-byte Amount. This
		    		// matches the 5 per element in SerializedLength.
		    		buffer[index] = temp.ID;
		    		++index;

		    		SerializeData.IntSer(temp.Amount, buffer, index);
		    		index += 4;
		    	}
		    }
		    
		    SerializeData.UintSer(Details.MinimumFareAmount, buffer, index);
		    index += 4;		
		    
		    // PassengerNumber, like UserRating further down, occupies one byte and is read back
		    // with Unsigned2Int.
		    buffer[index++] = Utilities.ToUnsigned(Utilities.ToUnsigned(Details.PassengerNumber));
		    
		    SerializeData.UintSer(Details.PaymentCardAuthorizationNumber, buffer, index);
		    index += 4;		
		    
		    // Both card strings use an 8-bit length prefix and US-ASCII, one byte per character.
		    // ToByteArrayWithLength's return moves the index past the whole string.
		    index += SerializeData.ToByteArrayWithLength(buffer, index, SerializeData.SuffixLength.Bit8, Details.PaymentCardExpirationDate, StandardCharsets.US_ASCII);
		    
		    index += SerializeData.ToByteArrayWithLength(buffer, index, SerializeData.SuffixLength.Bit8, Details.PaymentCardNumber, StandardCharsets.US_ASCII);
		    
		    buffer[index++] = Details.PaymentType.getValue();
		    
		    SerializeData.UintSer(Details.RealFareAmount, buffer, index);
		    index += 4;		
		    
		    SerializeData.UintSer(Details.ReceiptSequentialNumber, buffer, index);
		    index += 4;		
		    
		    SerializeData.UintSer(Details.ShiftSequentialNumber, buffer, index);
		    index += 4;		
		    
		    SerializeData.UintSer(Details.TimeMovingOverCrossSpeed, buffer, index);
		    index += 4;		
		    
		    SerializeData.UintSer(Details.TimePaid, buffer, index);
		    index += 4;		
		    
		    SerializeData.IntSer(Details.TripEndLatitude, buffer, index);
		    index += 4;		
		    
		    SerializeData.IntSer(Details.TripEndLongitude, buffer, index);
		    index += 4;	
	    
		    // Trip times are written as the 4-byte value DateTimeAndroid2Tax gives for their epoch
		    // milliseconds. DeSerialize rebuilds them with
		    // TaximeterUtilities.getCalendarFromBase2008Timestamp.
		    SerializeData.UintSer(Utilities.DateTimeAndroid2Tax(Details.TripEndTime.getTime().getTime()), buffer, index);
		    index += 4;		
		    
		    SerializeData.IntSer(Details.TripStartLatitude, buffer, index);
		    index += 4;		
		    
		    SerializeData.IntSer(Details.TripStartLongitude, buffer, index);
		    index += 4;	
	    
		    SerializeData.UintSer(Utilities.DateTimeAndroid2Tax(Details.TripStartTime.getTime().getTime()), buffer, index);
		    index += 4;		
		    
		    // TripFlags travels as its one-byte Mask, and UsedTariffsFlags below as a two-byte
		    // unsigned Mask.
		    buffer[index++] = Details.TripFlags.Mask;
		    
		    SerializeData.UintSer(Details.TripInitialAmount, buffer, index);
		    index += 4;		
		    
		    SerializeData.UintSer(Details.TripSequentialNumber, buffer, index);
		    index += 4;		
		    
		    buffer[index++] = Details.TripType.getValue();
		    
		    SerializeData.UshortSer(Details.UsedTariffsFlags.Mask, buffer, index);
		    index += 2;		
		    
		    buffer[index++] = Utilities.ToUnsigned(Utilities.ToUnsigned(Details.UserRating));
		    
		    // VATRate is a signed 2-byte value, read back with ShortDeSer.
		    SerializeData.ShortSer(Details.VATRate, buffer, index);
		    index += 2;
		    
		    index += SerializeData.ToByteArrayWithLength(buffer, index, SerializeData.SuffixLength.Bit8, Details.VehicleID, StandardCharsets.US_ASCII);
		    
		    SerializeData.UintSer(Details.WaitingTime, buffer, index);
		    index += 4;		
		    
		    SerializeData.UintSer(Details.ZoneIdOnTripEnd, buffer, index);
		    index += 4;		
		    
		    SerializeData.UintSer(Details.ZoneIdOnTripStart, buffer, index);
		    index += 4;
		    
		    // This is the number of bytes written, which should equal SerializedLength() for the
		    // same Details.
		    return index - offset;
		}

		/**
		 * Reads Serialize's layout into the existing Details, replacing MesArray and the string,
		 * time and enum fields with new values. It returns the number of bytes consumed.
		 */
		@Override
		public int DeSerialize(byte[] buffer, int offset)
		{
		    // One RefInt is shared by the three string reads. Its V must be added to index
		    // straight after each call, before the next read overwrites it.
		    RefInt refInt = new RefInt();
		    
		    int index = offset;

		    Details.ObjectVersion = buffer[index++];
		    
		    Details.AmountAdmin = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.AmountCalculatedFromDistance = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.AmountCalculatedFromDistance = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.AmountCalculatedFromTime = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.AmountDiscount = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.AmountExtras = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.AmountTips = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.AmountTotal = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.AmountVAT = SerializeData.IntDeSer(buffer, index);
		    index += 4;
		    
		    Details.DistanceHired = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.DistanceMovingOverCrossSpeed = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.DistanceOnCall = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.DistancePaid = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.DistanceTotal = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.DriverID = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.FixedFareAmount = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.MaxSpeedReached = buffer[index++];
		    
		    byte mesArrSize = buffer[index++];
		    
		    // MesArray is always replaced, with an empty array when the count byte is 0. After
		    // DeSerialize it is therefore not null, even if it was null when serialized.
		    Details.MesArray = new Mes[Utilities.Unsigned2Int(mesArrSize)];
		    
		    for (int i = 0; i < Details.MesArray.length; ++i)
		    {
		    	// Java evaluates arguments left to right, so index++ hands over the ID byte and
		    	// moves past it before IntDeSer reads the amount. The next line then skips the 4
		    	// amount bytes.
		    	Details.MesArray[i] = new Mes(buffer[index++], SerializeData.IntDeSer(buffer, index));
		    	
		    	index += 4;
		    }
		    
		    Details.MinimumFareAmount = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.PassengerNumber = Utilities.Unsigned2Int(buffer[index]);
		    ++index;
		    
		    Details.PaymentCardAuthorizationNumber = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.PaymentCardExpirationDate = SerializeData.FromByteArrayWithLength(buffer, index, SerializeData.SuffixLength.Bit8, StandardCharsets.US_ASCII, refInt);
		    index += refInt.V;
		    
		    Details.PaymentCardNumber = SerializeData.FromByteArrayWithLength(buffer, index, SerializeData.SuffixLength.Bit8, StandardCharsets.US_ASCII, refInt);
		    index += refInt.V;
		    // The payment type byte is mapped back through PaymentTypes.getValue, as
		    // TripTypes.getValue does later for the trip type.
		    Details.PaymentType = PaymentTypes.getValue(buffer[index++]);
		    
		    Details.RealFareAmount = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.ReceiptSequentialNumber = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.ShiftSequentialNumber = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.TimeMovingOverCrossSpeed = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.TimePaid = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.TripEndLatitude = SerializeData.IntDeSer(buffer, index);
		    index += 4;
		    
		    Details.TripEndLongitude = SerializeData.IntDeSer(buffer, index);
		    index += 4;
		    
		    Details.TripEndTime = TaximeterUtilities.getCalendarFromBase2008Timestamp(SerializeData.UintDeSer(buffer, index));
		    index += 4;
		    
		    Details.TripStartLatitude = SerializeData.IntDeSer(buffer, index);
		    index += 4;
		    
		    Details.TripStartLongitude = SerializeData.IntDeSer(buffer, index);
		    index += 4;
		    
		    Details.TripStartTime = TaximeterUtilities.getCalendarFromBase2008Timestamp(SerializeData.UintDeSer(buffer, index));
		    index += 4;
		    
		    // This writes into the existing TripFlags object instead of creating a new one, which
		    // is why Details must provide it.
		    Details.TripFlags.Mask = buffer[index++];
		    
		    Details.TripInitialAmount = SerializeData.UintDeSer(buffer, index);
		    index += 4;		
		    
		    Details.TripSequentialNumber = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.TripType = TripTypes.getValue(buffer[index++]);
		    
		    Details.UsedTariffsFlags.Mask = SerializeData.UshortDeSer(buffer, index);
		    index += 2;

		    Details.UserRating = Utilities.Unsigned2Int(buffer[index++]);
		    
		    Details.VATRate = SerializeData.ShortDeSer(buffer, index);
		    index += 2;

		    // VehicleID is the last variable-length field. Only fixed 4-byte values follow it.
		    Details.VehicleID = SerializeData.FromByteArrayWithLength(buffer, index, SerializeData.SuffixLength.Bit8, StandardCharsets.US_ASCII, refInt);
		    index += refInt.V;
		    
		    Details.WaitingTime = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.ZoneIdOnTripEnd = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    Details.ZoneIdOnTripStart = SerializeData.UintDeSer(buffer, index);
		    index += 4;
		    
		    return index - offset;
		}
     
    }
 
}
