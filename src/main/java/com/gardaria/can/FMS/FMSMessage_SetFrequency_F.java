package com.gardaria.can.FMS;

import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;

/// <summary>
/// FMSMessage_SetFrequency_F defines a request to communication device
/// </summary>
//      OutTime = tempo in millisec
//      MsgIndex = indice messaggio 0..9
class FMSMessage_SetFrequency_F extends FMSMessage
{
    private int _outputTime;
    private byte _msgIndex;
    /// <summary>
    /// property MsgIndex
    /// </summary>
    public byte MsgIndex()
    {
        return _msgIndex;
    }
    /// <summary>
    /// property OutputTime
    /// </summary>
    public int OutputTime()
    {
        return _outputTime;
    }
    /// <summary>
    /// base constructor assigning all input parameters
    /// </summary>
    public FMSMessage_SetFrequency_F(int outputTime, byte msgIndex)
    {
        _fromDevice = false;
        _outputTime = outputTime;
        _msgIndex = msgIndex;
        _decoded =true;
    }
    /// <summary>
    /// Generates the _rawMessage from object parameters
    /// </summary>
    @Override
    public void Encode()
    {
        ArrayList<Byte> data = new ArrayList<Byte>(25);
        data.add((byte)'F');
        data.add(GetCharIndex(_msgIndex));
        AddInt(data, _outputTime);
        _rawMessage = AddFMSFormatting(Utilities.ToByteArray(data));
        _encoded = true;
    }

}
