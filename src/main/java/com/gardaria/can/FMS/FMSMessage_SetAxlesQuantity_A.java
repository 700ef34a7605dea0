package com.gardaria.can.FMS;

import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;

/// <summary>
/// FMSMessage_SetAxlesQuantity_A defines a request to communication device
/// </summary>
class FMSMessage_SetAxlesQuantity_A extends FMSMessage
{
    private int _axlesQuantity;
    public int AxlesQuantity()
    {
        return _axlesQuantity;
    }
    /// <summary>
    /// base constructor assigning all input parameters
    /// </summary>
    public FMSMessage_SetAxlesQuantity_A(int axlesQuantity)
    {
        _fromDevice = false;
        _axlesQuantity = axlesQuantity;
        _decoded =true;
    }
    /// <summary>
    /// Generates the _rawMessage from object parameters
    /// </summary>
    @Override
    public void Encode()
    {
        ArrayList<Byte> data = new ArrayList<Byte>(20);
        data.add((byte)'A');
        AddInt(data, _axlesQuantity);
        _rawMessage = AddFMSFormatting(Utilities.ToByteArray(data));
        _encoded = true;
    }
}
