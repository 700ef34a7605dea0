package com.gardaria.android.libcomtax2.taximeter.objects;

/**
 * The abstraction class for the two types of TIM report classes that we get from the protocol
 */
public abstract class TIMReportData {
    /**
     * Shared base of TIMShiftReport and TIMTransactionInfo, holding the raw TIM bytes.
     */
    public byte[] TimTaximeterItem;
    public byte[] TimRequest;
    public byte[] TimResponse;
    public long CRC32PublicKey;
    public long CRC32Certificate;
    public long CRC32Status;
}
