/*
 * Static helpers that convert a timestamp to a Calendar and a tariff byte to its display code.
 */
package com.gardaria.android.libcomtax2.taximeter;

import com.gardaria.protocols.Utils.Utilities;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

public class TaximeterUtilities
{
    public static Calendar getCalendarFromBase2008Timestamp(long timestamp)
    {
        return Utilities.DateTimeTax2Calendar((int)timestamp);
    }

    public static String getTariffCode(byte t)
    {
        String tariffCode = "";
        // The byte is read unsigned: below 0x20 gives uppercase hex (0x1A gives "1A"), 0x64 and up
        // gives the excess in decimal (0x6E gives "10"), 0x41 to 0x5A gives that ASCII letter, and
        // any other value gives an empty string.
        if((t&0xFF)< 0x20) tariffCode =  Integer.toHexString(t&0xFF).toUpperCase();
        if((t&0xFF)>=0x64) tariffCode =  Integer.toString((t&0xFF)-0x64);
        if(t>=0x41 && t<=0x5A)
        {
            byte[] b = {t};
            tariffCode =  new String(b, StandardCharsets.US_ASCII);
        }
        return tariffCode;
    }
}
