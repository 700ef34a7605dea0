/*
 * Decodes a firmware type byte into a display position and three flag bits.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

import com.gardaria.protocols.Utils.Utilities;

public class FirmwareType {
    // Bits 5-3: display position, bit 2: MID, bit 1: secure display, bit 0: taximeter FW
    private byte _data;

    public FirmwareType(byte data)
    {
        _data = data;
    }

    /**
     * Shifts out bits 2–0 and keeps three bits, giving 0–7; for 0x1D the result is 3. The mask
     * also drops the sign bits that a negative byte brings in.
     */
    public int getDisplayPosition()
    {
        return (_data >> 3 ) & 0x07;
    }

    public boolean isMID()
    {
        return Utilities.MaskFlagCheck(_data,0x04);
    }

    public boolean isTaximeterSecureDisplay()
    {
        return Utilities.MaskFlagCheck(_data,0x02);
    }

    public boolean isTaximeter()
    {
        return Utilities.MaskFlagCheck(_data,0x01);
    }
}
