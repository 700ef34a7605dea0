/*
 * Decodes one trip record from an array of parsed message fields into public fields, choosing the
 * layout after index 17 from the message version. Indices 0 to 17 are read the same way for every
 * version. The switch then reads admin, waiting or discount data and the MES amounts from
 * version-specific positions. Start and end times share one date field, are corrected for crossing
 * midnight, and for the Singapore version gain seconds and daylight flags.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.taximeter.messages.TripDetailsResponse;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class TripDetails {
    public TripDetails(MessageField[] fields, TripDetailsResponse.MsgVersion version) {
        VehicleID = (String)fields[0].value;
        DriverID = (Long)fields[2].value;
        TripSequentialNumber = (Long)fields[3].value;

        TotalFareAmount = (Long)fields[4].value;
        ExtraAmount = (Long)fields[5].value;
        Tips = (Long)fields[6].value;

        // Field 1 is prefixed to fields 7 and 8, so one date value serves both the start and the
        // end time.
        StartTime = getCalendar((String)fields[1].value + (String)fields[7].value);
        EndTime = getCalendar((String)fields[1].value + (String)fields[8].value);
        // Only one date is sent, so an end earlier than the start means the trip crossed midnight:
        // start 23:50 and end 00:10 parse to the same day, and one day is added to the end.
        if (EndTime.compareTo(StartTime) < 0)
            EndTime.add(Calendar.DAY_OF_MONTH, 1);

        // Distances arrive in tenths of a kilometre: a raw 125 becomes 12.5.
        TotalDistance_km = (float)(Long)fields[9].value / 10.0F;
        HiredDistance = (float)(Long)fields[10].value / 10.0F;

        TripType = TripTypes.getValue((Byte)fields[11].value);
        PaymentType = PaymentTypes.getValue((Byte)fields[12].value);

        CreditCardNumber = (String)fields[13].value;
        ExpirationDate = (String)fields[14].value;
        AuthorizationNumber = (String)fields[15].value;
        BatchNumber = (String)fields[16].value;

        TopSpeedReached = (Long)fields[17].value;

        switch (version)
        {
            case Singapore:
            case SingaporeNoTime:
                AdminAmount = (Long)fields[18].value;
                AdminCharge = (Long)fields[19].value;
                AdminPercentage = (Long)fields[20].value;
                CardTypeIndex = (Long)fields[21].value;
                // The count comes from the field's declared length at 5 ASCII bytes per amount, so
                // a length of 15 gives three strings and any leftover under 5 bytes is dropped.
                MESAmounts = new String[fields[22].length / 5];
                for(int i = 0; i < (fields[22].length / 5); i ++)
                {
                    MESAmounts[i] = new String((byte[])fields[22].value, i * 5, 5, StandardCharsets.US_ASCII);
                }

                if (version == TripDetailsResponse.MsgVersion.Singapore) {
                    StartTime.add(Calendar.SECOND, ((Long) fields[23].value).intValue());
                    EndTime.add(Calendar.SECOND, ((Long) fields[24].value).intValue());

                    // Any byte other than 0x30, the ASCII digit '0', counts as daylight saving;
                    // for SingaporeNoTime both flags stay null.
                    StartTimeIsDaylightSaving = (Byte)fields[25].value != (byte)0x30;
                    EndTimeIsDaylightSaving = (Byte)fields[26].value != (byte)0x30;
                }
                return;
            case India07:
                DistanceInOnCallStatus = (Long)fields[18].value;
                FareInWaitingTime = (Long)fields[19].value;
                WaitingTime = (Long)fields[20].value;
                MESAmounts = (String[])fields[21].value;
                return;
            case India20:
            case Cert26:
                DistanceInOnCallStatus = (Long)fields[18].value;
                FareInWaitingTime = (Long)fields[19].value;
                WaitingTime = (Long)fields[20].value;
                // Discount card data is decoded from the same field array with the trip number
                // passed in; the MES amounts then sit at index 28.
                DiscountCard = new DiscountCardData(fields, TripSequentialNumber);
                MESAmounts = (String[])fields[28].value;
                return;
            // Versions not listed read no extra data and take the MES amounts, already split into
            // strings, from index 18.
            default:
                MESAmounts = (String[])fields[18].value;
        }
    }

    /**
     * Parses a DDMMYYYYHHMM string: characters 0-1 day, 2-3 month, 4-7 year, 8-9 hour, 10-11
     * minute. The month is decremented because Calendar months start at zero, and seconds are set
     * to 0. Shorter text throws StringIndexOutOfBoundsException and non-digits throw
     * NumberFormatException.
     */
    private Calendar getCalendar(String value) {
        return new GregorianCalendar(Integer.parseInt(value.substring(4, 8)),
                Integer.parseInt(value.substring(2, 4)) - 1,
                Integer.parseInt(value.substring(0, 2)),
                Integer.parseInt(value.substring(8, 10)),
                Integer.parseInt(value.substring(10, 12))
                , 0);
    }

    // Whether daylight saving time was in effect when the trip ended.
    public Boolean EndTimeIsDaylightSaving;
    // Whether daylight saving time was in effect when the trip started.
    public Boolean StartTimeIsDaylightSaving;
    public long TopSpeedReached;
    public Calendar EndTime;
    public Calendar StartTime;
    public long Tips;
    public long ExtraAmount;
    public long TotalFareAmount;
    public long TripSequentialNumber;
    public long DriverID;
    public String VehicleID;
    public DiscountCardData DiscountCard;
    public String CreditCardNumber;
    public String ExpirationDate;
    public String AuthorizationNumber;
    public String BatchNumber;
    public long AdminAmount;
    public long AdminPercentage;
    public long AdminCharge;
    public long CardTypeIndex;
    public float HiredDistance;
    public float TotalDistance_km;
    public PaymentTypes PaymentType;
    public TripTypes TripType;
    public String[] MESAmounts;
    public long DistanceInOnCallStatus;
    public long FareInWaitingTime;
    public long WaitingTime;

}
