/*
 * Builds a flat snapshot of an extended taximeter status from an array of decoded message fields,
 * reading each value from a fixed position. The constructor reads indices 0 through 38 in order
 * and casts each value to one fixed type, so the array must hold at least 39 fields in exactly
 * this layout. Two timestamps become Calendar objects through the base-2008 converter in
 * TaximeterUtilities. Four single-byte values are widened as unsigned ints, and three raw bytes
 * are wrapped in BitMask objects.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.taximeter.TaximeterUtilities;
import com.gardaria.protocols.Utils.BitMask;

import java.util.Calendar;

/**
 * struct CustomExtendedStatus
 */
public class CustomExtendedStatus {
    public byte version;

    /**
     * Wraps one raw byte, unlike activeProgDates, which wraps a long.
     */
    public BitMask startupReason;
    public long driverID;
    public byte taximeterStatusCode;
    public byte taximeterSubStatusCode;

    public BitMask activeProgDates;
    public Calendar localDateTime;

    public int shiftSequentialNumber;
    public int tripSequentialNumber;
    public Calendar tripStart;

    /**
     * Filled by unsigned widening, so the value ranges from 0 to 255.
     */
    public int tariffCode;
    public byte tariffStatisticalNumber;
    public int tariffManualBlock;
    public int tariffWorkingBlock;
    public byte tariffCountMode;

    public int amountToPay;
    public int amountMinimum;
    public int amountFare;
    public int amountExtras;
    public int amountVAT;
    public int amountExtra1;
    public int amountExtra2;
    public int amountExtra3;
    public int amountExtra4;
    public int amountExtraCreditCard;
    public int amountExtraUser;
    public int amountTips;
    public int amountDiscount;

    public int distanceOnCallMeters;
    public int distanceForHireMeters;
    public int distanceInServiceMeters;

    public int timeOnCallSeconds;
    public int timeInServiceSeconds;

    public long currentZoneId;
    /**
     * Comes from a single unsigned byte, so the highest speed that can be held is 255.
     */
    public int speedKmh;

    public byte passengersCount;
    public byte userRating;

    public BitMask flags1;
    public BitMask flags2;

    /**
     * The position of each field is fixed, so inserting a field upstream shifts every later index.
     */
    public CustomExtendedStatus(MessageField[] fields) {
        version = (byte)fields[0].value;

        this.startupReason = new BitMask((byte)fields[1].value);
        this.driverID = (long)fields[2].value;
        this.taximeterStatusCode = (byte)fields[3].value;
        this.taximeterSubStatusCode = (byte)fields[4].value;

        activeProgDates = new BitMask((long)fields[5].value);
        // The wire value is a count relative to the 2008 base of the converter, not a Unix epoch
        // value.
        localDateTime = TaximeterUtilities.getCalendarFromBase2008Timestamp((long)fields[6].value);

        shiftSequentialNumber = (int)fields[7].value;
        tripSequentialNumber = (int)fields[8].value;
        tripStart = TaximeterUtilities.getCalendarFromBase2008Timestamp((long)fields[9].value);

        // Byte.toUnsignedInt keeps codes above 127 positive, so a raw 0xC8 (-56 signed) becomes
        // 200 rather than a negative tariff code.
        tariffCode = Byte.toUnsignedInt((byte)fields[10].value);
        tariffStatisticalNumber = (byte)fields[11].value;
        tariffManualBlock = Byte.toUnsignedInt((byte)fields[12].value);
        tariffWorkingBlock = Byte.toUnsignedInt((byte)fields[13].value);
        // Kept as a signed byte, unlike the three tariff values around it.
        tariffCountMode = (byte)fields[14].value;

        amountToPay = (int)fields[15].value;
        amountMinimum = (int)fields[16].value;
        amountFare = (int)fields[17].value;
        amountExtras = (int)fields[18].value;
        amountVAT = (int)fields[19].value;
        amountExtra1 = (int)fields[20].value;
        amountExtra2 = (int)fields[21].value;
        amountExtra3 = (int)fields[22].value;
        amountExtra4 = (int)fields[23].value;
        amountExtraCreditCard = (int)fields[24].value;
        amountExtraUser = (int)fields[25].value;
        amountTips = (int)fields[26].value;
        amountDiscount = (int)fields[27].value;

        distanceOnCallMeters = (int)fields[28].value;
        distanceForHireMeters = (int)fields[29].value;
        distanceInServiceMeters = (int)fields[30].value;
        timeOnCallSeconds = (int)fields[31].value;
        timeInServiceSeconds = (int)fields[32].value;

        currentZoneId = (long)fields[33].value;

        // Widened the same unsigned way, so a byte of 0x96 reads as 150 km/h instead of -106.
        speedKmh = Byte.toUnsignedInt((byte)fields[34].value);
        passengersCount = (byte)fields[35].value;
        userRating = (byte)fields[36].value;

        flags1 = new BitMask((byte)fields[37].value);
        flags2 = new BitMask((byte)fields[38].value);
    }
}
