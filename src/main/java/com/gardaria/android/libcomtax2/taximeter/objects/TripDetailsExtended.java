/*
 * Decodes a versioned extended trip record from parsed message fields. Fields 0 to 27 are always
 * read. The version byte in field 0 then unlocks further blocks cumulatively: 2 adds VAT, 3 adds
 * the trip and tariff flag masks and the fare breakdown, 4 adds passenger count and rating, and 5
 * adds zone ids. Timestamps are converted through TaximeterUtilities, and the MES list is unpacked
 * from a packed byte array.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.taximeter.TaximeterUtilities;
import com.gardaria.protocols.Utils.Utilities;

import java.util.Calendar;

public class TripDetailsExtended {

    public TripFlagsContainer TripFlags;
    public byte ObjectVersion;
    public String VehicleID;
    public UsedTariffsFlagsContainer UsedTariffsFlags;
    public long DriverID;
    public long TripSequentialNumber;
    public long ShiftSequentialNumber;
    public long ReceiptSequentialNumber;
    public Calendar TripStartTime;
    public Calendar TripEndTime;
    public int TripStartLatitude;
    public int TripStartLongitude;
    public int TripEndLatitude;
    public int TripEndLongitude;
    public long AmountTotal;
    public long AmountExtras;
    public long AmountTips;
    public long AmountAdmin;
    public long AmountDiscount;
    public long WaitingTime;
    public long DistanceTotal;
    public long DistanceHired;
    public long DistanceOnCall;
    public TripTypes TripType;
    public PaymentTypes PaymentType;
    public String PaymentCardNumber;
    public String PaymentCardExpirationDate;
    public long PaymentCardAuthorizationNumber;
    public byte MaxSpeedReached;
    public Mes[] MesArray;
    public int AmountVAT;
    public short VATRate;
    public long TripInitialAmount;
    public long RealFareAmount;
    public long MinimumFareAmount;
    public long FixedFareAmount;
    public long AmountCalculatedFromTime;
    public long AmountCalculatedFromDistance;
    public long TimePaid;
    public long DistancePaid;
    public long TimeMovingOverCrossSpeed;
    public long DistanceMovingOverCrossSpeed;
    public int PassengerNumber;
    public int UserRating;
    public long ZoneIdOnTripStart;
    public long ZoneIdOnTripEnd;

    public TripDetailsExtended(MessageField[] fields)
    {
        // Both flag containers start at mask zero, so records below version 3, which carry no
        // masks, report no flags set.
        TripFlags = new TripFlagsContainer((byte)0);
        UsedTariffsFlags = new UsedTariffsFlagsContainer(0);
        ObjectVersion = (Byte)fields[0].value;
        VehicleID = (String)fields[1].value;
        DriverID = (Long)fields[2].value;
        // Integer fields widen to long here; each field must hold exactly the boxed type cast
        // below or a ClassCastException is thrown.
        TripSequentialNumber = (Integer)fields[3].value;
        ShiftSequentialNumber = (Integer)fields[4].value;
        ReceiptSequentialNumber = (Integer)fields[5].value;
        TripStartTime = TaximeterUtilities.getCalendarFromBase2008Timestamp((Long)fields[6].value);
        TripEndTime = TaximeterUtilities.getCalendarFromBase2008Timestamp((Long)fields[7].value);
        TripStartLatitude = (Integer)fields[8].value;
        TripStartLongitude = (Integer)fields[9].value;
        TripEndLatitude = (Integer)fields[10].value;
        TripEndLongitude = (Integer)fields[11].value;
        AmountTotal = (Long)fields[12].value;
        AmountExtras = (Long)fields[13].value;
        AmountTips = (Long)fields[14].value;
        AmountAdmin = (Long)fields[15].value;
        AmountDiscount = (Long)fields[16].value;
        WaitingTime = (Long)fields[17].value;
        DistanceTotal = (Long)fields[18].value;
        DistanceHired = (Long)fields[19].value;
        DistanceOnCall = (Long)fields[20].value;
        TripType = TripTypes.getValue((Byte)fields[21].value);
        PaymentType = PaymentTypes.getValue((Byte)fields[22].value);
        PaymentCardNumber = (String)fields[23].value;
        PaymentCardExpirationDate = (String)fields[24].value;
        PaymentCardAuthorizationNumber = (Long)fields[25].value;
        MaxSpeedReached = (Byte)fields[26].value;
        byte SerializedMesArray[] = (byte[])fields[27].value;
        // Each MES entry takes 5 bytes; trailing bytes short of a full entry are ignored, and an
        // empty array gives an empty MesArray.
        MesArray = new Mes[SerializedMesArray.length / 5];
        // Byte 0 of each entry is passed as is, and bytes 1 to 4 form a 32-bit value with byte 1
        // lowest: bytes 10 27 00 00 give 0x00002710, i.e. 10000. Masking with 0xFF stops a
        // negative byte from sign-extending over the higher bits.
        for(int i = 0; i < MesArray.length; i ++)
        {
            //deserialize in little endian MesArray[i].Amount;
            MesArray[i] = new Mes(SerializedMesArray[i * 5], (SerializedMesArray[i * 5 + 4] & 0xFF) << 24 | (SerializedMesArray[i * 5 + 3] & 0xFF) << 16| (SerializedMesArray[i * 5 + 2] & 0xFF) << 8 | (SerializedMesArray[i * 5 + 1] & 0xFF));
        }


        // ObjectVersion is a signed byte, so the checks below only pass for values 2 to 127; the
        // version sets how many fields the array must contain, up to index 45 at version 5.
        if(ObjectVersion >= 2)
        {
            AmountVAT = (Integer)fields[28].value;
            VATRate = (Short)fields[29].value;
        }

        if(ObjectVersion >= 3)
        {
            // Overwrites the zero masks set at the start of the constructor.
            TripFlags.Mask = (Byte)fields[30].value;
            UsedTariffsFlags.Mask = (Integer)fields[31].value;
            TripInitialAmount = (Long)fields[32].value;
            RealFareAmount = (Long)fields[33].value;
            MinimumFareAmount = (Long)fields[34].value;
            FixedFareAmount = (Long)fields[35].value;
            AmountCalculatedFromTime = (Long)fields[36].value;
            AmountCalculatedFromDistance = (Long)fields[37].value;
            TimePaid = (Long)fields[38].value;
            DistancePaid = (Long)fields[39].value;
            TimeMovingOverCrossSpeed = (Long)fields[40].value;
            DistanceMovingOverCrossSpeed = (Long)fields[41].value;
        }

        if(ObjectVersion >= 4)
        {
            PassengerNumber = Utilities.Unsigned2Int((Byte)fields[42].value);
            UserRating = Utilities.Unsigned2Int((Byte)fields[43].value);
        }

        if(ObjectVersion >= 5)
        {
            ZoneIdOnTripStart = (Long)fields[44].value;
            ZoneIdOnTripEnd = (Long)fields[45].value;
        }
    }

    /**
     * Leaves every field at its Java default: references, including both flag containers and
     * MesArray, are null and numbers are zero.
     */
    public TripDetailsExtended() {}
}
