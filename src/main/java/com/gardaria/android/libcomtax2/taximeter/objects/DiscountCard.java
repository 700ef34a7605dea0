package com.gardaria.android.libcomtax2.taximeter.objects;

/**
 * class DiscountCard (Helper class containing the discount card data for the current trip)
 */
public class DiscountCard {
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
}
