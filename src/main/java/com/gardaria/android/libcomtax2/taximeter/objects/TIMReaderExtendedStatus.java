/*
 * Builds a TIM reader extended status from a parsed response. The message fields fill the three
 * reader flags, the inherited base status fields and the two sequence counters. The raw frame
 * supplies a 44-byte block, which is kept as RawData along with its CRC32 checksum.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libutility.conversions.StringUtility;

import java.util.zip.CRC32;

/**
 * A class that wraps all the status information we get from the TIM reader
 */
public class TIMReaderExtendedStatus extends TIMReaderStatus {
    public boolean GemPlusReaderConnected;
    public boolean CardATRReceived;
    public boolean ApplicationInitialized;
    public long TransactionsSequence;
    public long ReportsSequence;


    /**
     * Reads fields by position, so indices 0 to 10 must hold Boolean, Boolean, Boolean, Byte, four
     * Strings and Longs and one Integer exactly as cast, or a ClassCastException follows.
     */
    public static TIMReaderExtendedStatus fromTIMReaderExtendedStatusResponse(MessageField[] message, byte[] data) {
        TIMReaderExtendedStatus status = new TIMReaderExtendedStatus();
        status.GemPlusReaderConnected = (Boolean)message[0].value;
        status.CardATRReceived = (Boolean)message[1].value;
        status.ApplicationInitialized = (Boolean)message[2].value;
        status.LifeCycle = (Byte)message[3].value;
        // Fixed-width strings arrive padded with NUL characters, which trimEnd strips from the end
        // only.
        status.Version = StringUtility.trimEnd((String)message[4].value, '\0');
        status.TaxPayerID = StringUtility.trimEnd((String)message[5].value, '\0');
        status.TaxPayerIDNumber = (long)(Long)message[6].value;
        status.CurrencyCode = (int)(Integer)message[7].value;
        status.ExpirationDate = StringUtility.trimEnd((String)message[8].value, '\0');
        status.TransactionsSequence = (long)(Long)message[9].value;
        status.ReportsSequence = (long)(Long)message[10].value;

        // Copies bytes 3 to 46 of data, so data must be at least 47 bytes long or arraycopy
        // throws. The checksum covers exactly this copied block.
        status.RawData = new byte[44];
        System.arraycopy(data, 3, status.RawData, 0, 44);
        CRC32 crc32 = new CRC32();
        crc32.update(status.RawData, 0, status.RawData.length);
        status.CRC32 = crc32.getValue();

        return status;
    }
}
