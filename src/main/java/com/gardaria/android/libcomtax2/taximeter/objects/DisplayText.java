package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;

import java.nio.charset.StandardCharsets;

/**
 * class DisplayText Taximeter Main Display Text
 */
public class DisplayText {
    public DisplayTextData Status;
    public DisplayTextData Tariff;
    public DisplayTextData Main;
    public DisplayTextData Secondary;
    public DisplayTextData DayNight;
    public DisplayTextData Passenger;
    public DisplayTextData Moving;

    /**
     * method fromMIDTaximeterDisplayTextResponse
     * Parse Taximeter display text MID response message to DisplayText object.
     * @param mess
     * @return
     */
    public static DisplayText fromMIDTaximeterDisplayTextResponse(MessageField[] mess) {

        // Each display uses three consecutive fields: text bytes, font width and font height. The
        // seven displays need 21 fields starting at index 0.
        DisplayText status = new DisplayText();
        status.Status = getText(mess, 0);
        status.Tariff = getText(mess, 3);
        status.Main = getText(mess, 6);
        status.Secondary = getText(mess, 9);
        status.DayNight = getText(mess, 12);
        status.Passenger = getText(mess, 15);
        status.Moving = getText(mess, 18);

        return status;
    }

    /**
     *getText
     *returns a new object Display Text
     * @param mess
     * @param startingIndex
     * @return
     */
    private static DisplayTextData getText(MessageField[] mess, int startingIndex) {
        // The text bytes are decoded as UTF-8. DisplayTextData then cuts the string at the first
        // NUL.
        return new DisplayTextData
                (new String((byte[])mess[startingIndex].value, StandardCharsets.UTF_8)
                ,(byte)mess[startingIndex + 1].value, (byte)mess[startingIndex + 2].value);
    }
}
