package com.gardaria.android.libcomtax2.taximeter.objects;

/**
 * A class that wraps all the status information we get from the TIM reader
 */
public class TIMReaderStatus {
    public String Version;
    public String TaxPayerID;
    public long TaxPayerIDNumber;
    public byte LifeCycle;
    public int CurrencyCode;
    public String ExpirationDate;
    /**
     * In TIMReaderExtendedStatus, CRC32 is the CRC-32 of these RawData bytes.
     */
    public byte[] RawData;
    public long CRC32;
}
