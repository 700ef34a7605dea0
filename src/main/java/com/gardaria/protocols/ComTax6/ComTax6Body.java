/*
 * Wraps one raw ComTax6 message and exposes the body between a 7-byte header and a 2-byte trailer,
 * e.g. a 12-byte message has a 3-byte body at indices 7 to 9.
 */
package com.gardaria.protocols.ComTax6;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

public abstract class ComTax6Body
{
    protected byte[] _rawData;

    public ComTax6Body()
    {
        
    }
    public ComTax6Body(byte[] messageRawData)
    {
        _rawData = messageRawData;
    }

    /**
     * Returns a new copy of the body, or null when there is no message or it is shorter than 10
     * bytes, which leaves no body.
     */
    public byte []BodyRawDataGet()
    {
        int len;
        byte[] ret;

        if(_rawData == null)
            return null;
        if(_rawData.length < 10)
            return null;
        len = _rawData.length - 9;
        ret = new byte[len];
        Utilities.ArrayCopy(_rawData,7,ret, 0, len);
        return ret;
    }
    public byte[]ComTax6MessageRawDataGet()
    {
        return _rawData;
    }

    public String PrintHex()
    {
        if(_rawData == null)
            return "NULL";
        if(_rawData.length > 9)
            return SerializeData.ToHexString(_rawData, 7, _rawData.length - 9);
        return "";
    }

    public int BodyLengthEval()
    {
        // -1 marks a missing message; otherwise the length left after the 9 framing bytes.
        if(_rawData == null)
            return -1;
        return _rawData.length - 9;
    }

    @Override
    public String toString()
    {
        return PrintHex();
    }
}
