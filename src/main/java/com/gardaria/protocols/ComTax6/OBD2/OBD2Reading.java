/*
 * Stores one OBD2 reading: its flags, its line count as an unsigned value, and its data bytes in
 * an array of its own sized to dataLen.
 */
package com.gardaria.protocols.ComTax6.OBD2;

import com.gardaria.can.Elm327Parser.OBD2Manager.OBD2MessageRxFlags;
import com.gardaria.protocols.Utils.Utilities;

// Message representing a reading of an obd2 message
public class OBD2Reading
{
    OBD2MessageRxFlags _flags;
    int _lines;
    byte[] _rawData;

    public OBD2Reading(byte flags, byte lines, byte[] rawData, int dataOff, int dataLen)
    {
        _flags = new OBD2MessageRxFlags(flags);
        _lines = Utilities.Unsigned2Int(lines);

        _rawData = new byte[dataLen];
        Utilities.ArrayCopy(rawData, dataOff, _rawData, 0, dataLen);
    }

    public OBD2MessageRxFlags Flags() { return _flags; }

    public int Lines() { return _lines; }

    /**
     * Returns this same array, not a copy.
     */
    public byte[] RawData() { return _rawData; }
}
