package com.gardaria.can.FMS;

/// <summary>
/// FMSMessage_GenericMessage
/// </summary>
class FMSMessage_GenericMessage extends FMSMessage
{
    boolean _format;
    /// <summary>
    /// base constructor from raw byte buffer (message from device)
    /// </summary>
    public FMSMessage_GenericMessage(byte[] rawMessage, boolean format)
    {
        _fromDevice = true;
        _format = format;
        _rawMessage = rawMessage;
    }
    /// <summary>
    /// Generates the _rawMessage from object parameters
    /// </summary>
    @Override
    public void Encode()
    {
        if (_format)
            _rawMessage = AddFMSFormatting(_rawMessage);
        _encoded = true;
    }
}
