package com.gardaria.can.FMS;

import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;

/// <summary>
/// FMSMessage_SetOutputMask_M defines a request to communication device
/// </summary>
//      M followed by the MsgIndex character and the output mask in ASCII
class FMSMessage_SetOutputMask_M extends FMSMessage
{
    private OutputMask _outputMask;
    private byte _msgIndex;
    /// <summary>
    /// property MsgIndex
    /// </summary>
    public byte MsgIndex()
    {
        return _msgIndex;
    }
    /// <summary>
    /// property OutputMask
    /// </summary>
    public OutputMask OutputMask()
    {
        return _outputMask;
    }
    /// <summary>
    /// base constructor assigning all input parameters
    /// </summary>
    public FMSMessage_SetOutputMask_M(OutputMask outputMask, byte msgIndex)
    {
        _fromDevice = false;
        _msgIndex = msgIndex;
        _outputMask = outputMask;
        _decoded = true;
    }
    /// <summary>
    /// Generates the _rawMessage from object parameters
    /// </summary>
    @Override
    public void Encode()
    {
        ArrayList<Byte> data = new ArrayList<Byte>(25);
        data.add((byte)'M');
        data.add(GetCharIndex(_msgIndex));
        AddLong(data, _outputMask.MaskGet());
        // encode
        _rawMessage = AddFMSFormatting(Utilities.ToByteArray(data));
        _encoded = true;
    }
}
