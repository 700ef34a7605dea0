package com.gardaria.android.libcomtax2.taximeter.objects;

public class KeyEcho {

    public byte KeyMask;

    /*  Bit 0. Key OP pressed
	    Bit 1. Key K4 pressed
	    Bit 2. Key K3 pressed
	    Bit 3. Key K2 pressed
	    Bit 4. Key K1 pressed */

    public boolean[] KeyValues = new boolean[5];

    /**
     * Only bits 0 to 4 are decoded; bits 5 to 7 remain visible only through KeyMask.
     */
    public KeyEcho(byte keyMask) {

        KeyMask = keyMask;

        // For example, 0x11 sets KeyValues[0] (OP) and KeyValues[4] (K1). The bit values match
        // those in KeyMappings.
        KeyValues[0] = (keyMask & 0x01) == 0x01;
        KeyValues[1] = (keyMask & 0x02) == 0x02;
        KeyValues[2] = (keyMask & 0x04) == 0x04;
        KeyValues[3] = (keyMask & 0x08) == 0x08;
        KeyValues[4] = (keyMask & 0x10) == 0x10;

    }

}
