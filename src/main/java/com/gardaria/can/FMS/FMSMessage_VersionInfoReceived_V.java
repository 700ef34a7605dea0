package com.gardaria.can.FMS;

/// <summary>
/// FMSMessage_VersionInfoReceived_V holds the version info sent by the communication device
/// </summary>
class FMSMessage_VersionInfoReceived_V extends FMSMessage
{
    public FMSMessage.VersionInfoData VersionInfo;

    public FMSMessage_VersionInfoReceived_V(byte[] rawMessage)
    {
        _rawMessage = rawMessage;
        _fromDevice = true;
        _encoded = true;
    }

    /// <summary>
    /// Decodes message
    /// </summary>
    @Override
    public void Decode()
    {
        VersionInfo = new FMSMessage.VersionInfoData();
        String[] els = GetStringParametersArray(_rawMessage, false);
        if (els.length > 0)
            VersionInfo.Protocol = els[0];
        if (els.length > 1)
            VersionInfo.Version = els[1];
        _decoded = true;

    }
}
