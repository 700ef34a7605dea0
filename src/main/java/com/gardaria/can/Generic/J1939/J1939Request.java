/*
 * Builds a request frame with a fixed extended identifier from a payload of one to three bytes.
 * The payload is given either as raw bytes or as a hex string whose parsed bytes are reversed
 * before use.
 */
package com.gardaria.can.Generic.J1939;

import com.gardaria.can.Generic.CanData;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

import unnamed.Report;

public class J1939Request extends CanData {

    private void Init(byte[] data)
    {
        // A null, empty or over-three-byte payload is reported and the method returns before any
        // field is set, so the identifier and extended flag are only set together with an accepted
        // payload.
        if (data == null || data.length < 1 || data.length > 3) {
            Report.Write("request must be a byte array of length 1 , 2 or 3");
            return;
        }
        _data = data;
        _id = SerializeData.ToByteArray(0x18EAFFF9);
        _extended = true;
    }

    public J1939Request(byte[] data)
    {
        Init(data);
    }

    public J1939Request(String hexData) {
        byte[] bt = SerializeData.HexString2ByteArray(hexData);
        // Reversal runs before Init checks the length, so a hex string must also parse to one to
        // three bytes.
        Utilities.ArrayReverse(bt);
        Init(bt);
    }
}
