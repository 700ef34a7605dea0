package com.gardaria.can.FMS;

import com.gardaria.protocols.Utils.Utilities;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import unnamed.MultiTypeFactory;

/// <summary>
/// FMSMessage_SetHeader_H defines a request message to communication device
/// </summary>
class FMSMessage_SetHeader_H extends FMSMessage
{
    private String Header;
    public FMSMessage_SetHeader_H(String header)
    {
        // the header can't contain "|", CR LF or "~"
        if ((header.lastIndexOf("|") >= 0) || (header.lastIndexOf("\r\n") >= 0) || (header.lastIndexOf("~") >= 0))
        {
            MultiTypeFactory.throwException("Header can't contain \"|\" or [Cr][Lf] or \"~\"");
            return;
        }
        _fromDevice = false;
        if (header.length() > 32)
            Header = header.substring(0, 31);
        else
            Header = header;
        _decoded = true;
    }
    /// <summary>
    /// Generates the _rawMessage from object parameters
    /// </summary>
    @Override
    public void Encode()
    {
        ArrayList<Byte> data = new ArrayList<Byte>(40);
        data.add((byte) 'H');
        if (Header.length() > 0)
            AddByteArray(data, Header.getBytes(StandardCharsets.US_ASCII));
        _rawMessage = AddFMSFormatting(Utilities.ToByteArray(data));
        _encoded = true;
    }

}
