package com.gardaria.can.FMS;

/// <summary>
/// FMSMessage_VersionInfoAsk_V defines a request to communication device
/// </summary>
class FMSMessage_VersionInfoAsk_V extends FMSMessage
{
    /// <summary>
    /// base constructor assigning all input parameters
    /// </summary>
    public FMSMessage_VersionInfoAsk_V()
    {
        _fromDevice = false;
        _decoded =true;
    }
    /// <summary>
    /// Generates the _rawMessage from object parameters
    /// </summary>
    @Override
    public void Encode()
    {
        // build message
        byte[] toSend = new byte[] { (byte)'V' };
        toSend = AddFMSFormatting(toSend);
        _rawMessage = toSend;
        _encoded = true;
    }
}
