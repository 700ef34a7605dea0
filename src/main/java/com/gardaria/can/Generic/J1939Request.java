/*
 * Builds a CAN frame that carries a J1939 request: the constructors normalize the payload and Init
 * sets the fixed identifier and extended-frame flag.
 */
package com.gardaria.can.Generic;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

public class J1939Request extends CanData {

    public J1939Request(String request){
        byte[] data = SerializeData.HexString2ByteArray(request);
        // The hex text is read most-significant byte first, so it is reversed to put the least
        // significant byte at index zero.
        Utilities.ArrayReverse(data);
        Init(data);
    }

    public J1939Request(byte[] request){
        Init(request);
    }

    private void Init(byte[] request){
        if(request == null || request.length < 1 || request.length > 3)
            throw new IllegalArgumentException("request must be a byte array of length 1 , 2 or 3");
        _data = request;
        // Priority 6, Request PGN 0xEA00, global destination 0xFF, source address 0xF9
        _id = SerializeData.ToByteArray(0x18EAFFF9);
        // The identifier needs 29 bits, so the frame must be marked extended.
        _extended = true;
    }

}
