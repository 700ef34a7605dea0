/*
 * Holds the current LED color, two tariff colors and two CRC values. They are filled either from a
 * five-field response or, by the no-argument constructor, with NoColor everywhere and zero CRCs.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;

/**
 * Models the tariff colors data
 */
public class TariffColorData {
    public LedColors Color1;
    public LedColors Color2;
    public LedColors CurrentColor;
    public int VisualizedCRC;
    public int TotalCRC;

    public TariffColorData(MessageField[] message) {
        // In the message the current color comes first, at index 0, ahead of Color1 and Color2.
        CurrentColor = LedColors.getValue((byte)message[0].value);
        Color1 = LedColors.getValue((byte)message[1].value);
        Color2 = LedColors.getValue((byte)message[2].value);
        VisualizedCRC = (int)(Integer)message[3].value;
        TotalCRC = (int)(Integer)message[4].value;
    }
    public TariffColorData() {
        Color1 = LedColors.NoColor;
        Color2 = LedColors.NoColor;
        CurrentColor = LedColors.NoColor;
        TotalCRC = 0;
        VisualizedCRC = 0;
    }
}
