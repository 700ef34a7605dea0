package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libutility.conversions.StringUtility;

import unnamed.Report;

/**
 * class DiscountCardData
 */
public class DiscountCardData {
    /// <summary>
    /// Discount card number
    /// </summary>
    public String DiscountCardNumber;
    /// <summary>
    /// Trip number for this discount card
    /// </summary>
    public int TripNumber;
    /// <summary>
    /// Type of discount card
    /// </summary>
    public DiscountCardTypes DiscountCardType;
    /// <summary>
    /// Discount card expiry date
    /// </summary>
    public String DiscountCardExpiryDate;
    /// <summary>
    /// Discount card authentication code
    /// </summary>
    public long AuthenticationCode;
    /// <summary>
    /// Discount percentage
    /// </summary>
    public int DiscountPercentage;
    /// <summary>
    /// Limit amount in current in effect currency (in base currency units)
    /// </summary>
    public long DiscountLimitAmount;
    /// <summary>
    /// Current applied discount amount in current in effect currency (in base currency units)
    /// </summary>
    public long DiscountCardAppliedDiscountAmount;

    /**
     *DiscountCardData(constructor) 
     *Initializes a new instance of the DiscountCardData class
     * @param messageData
     * @param currentTripNumber
     */
    public DiscountCardData(MessageField[] messageData, long currentTripNumber) {
        // The card number comes from field 22 and may be at most 16 characters. A longer value is
        // logged, and `throw null` raises a NullPointerException. A null field also fails here.
        String temp = (String)messageData[22].value;
        if (temp.length() > 16) {
            Report.t("DiscountCardNumber can't be longer than 16 chars");
            throw null;
        }
        // A shorter number goes to padRight with the missing count. For example, a 4-character
        // number passes 12.
        if(temp.length() == 16)
            DiscountCardNumber = temp;
        else
            DiscountCardNumber = StringUtility.padRight(temp, (16-temp.length()));

        // The trip number comes from the caller, not the message, and is narrowed to int. For the
        // card type below, only ASCII '1' (49) gives Presidential; every other byte, including
        // binary 0x01, gives SSC.
        TripNumber = (int)currentTripNumber;

        // the card type arrives as an ASCII digit ('1' = Presidential)
        DiscountCardType = (byte)messageData[21].value == 49 ?
                DiscountCardTypes.Presidential : DiscountCardTypes.SSC;

        DiscountCardExpiryDate = (String)messageData[23].value;
        AuthenticationCode = (long)messageData[24].value;
        // The percentage arrives as a long and is narrowed to int.
        DiscountPercentage = (int)(long)messageData[25].value;
        DiscountLimitAmount = (long)messageData[26].value;
        DiscountCardAppliedDiscountAmount = (long)messageData[27].value;
    }
}
