package com.gardaria.can.FMS;

import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;

/// <summary>
/// FMSMessage_SetOperativeMode_O defines a request to communication device
/// </summary>
//      O followed by nOperativeMode [ASCII]
class FMSMessage_SetOperativeMode_O extends FMSMessage
{
    private int _operativeMode;
    public int OperativeMode()
    {
        return _operativeMode;
    }

    /// <summary>
    /// base constructor assigning all input parameters
    /// </summary>
    public FMSMessage_SetOperativeMode_O(int operativeMode)
    {
        _fromDevice = false;
        _operativeMode = operativeMode;
        _decoded = true;
    }

    /// <summary>
    /// Generates the _rawMessage from object parameters
    /// </summary>
    @Override
    public void Encode()
    {
        ArrayList<Byte> data = new ArrayList<Byte>(25);
        data.add((byte) 'O');
        AddInt(data, _operativeMode);
        _rawMessage = AddFMSFormatting(Utilities.ToByteArray(data));
    }
}
