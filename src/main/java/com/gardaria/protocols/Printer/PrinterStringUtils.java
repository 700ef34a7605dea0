/*
 * Pads strings with leading spaces to place them within a fixed-width line, with two line-length
 * constants; text at least as long as the line is returned unchanged, never cut.
 */
package com.gardaria.protocols.Printer;

public abstract class PrinterStringUtils
{

    public final static int LINE_LENGTH_FONT_NORMAL = 24;
    public final static int LINE_LENGTH_FONT_SMALL  = 48;

    /**
     * Adds floor((lineLength - length) / 2) spaces in front and none after, e.g. "ABC" in 24
     * columns gets 10.
     */
    public static String StringAlignCenter(String text, int lineLength)
    {
        if (text.length() < lineLength)
        {
            StringBuilder output = new StringBuilder();
            int centerPad = (lineLength - text.length()) / 2;
            for (int i = 0; i < centerPad; ++i)
                output.append(' ');

            output.append(text);
            text = output.toString();

        }

        return text;
    }

    /**
     * Pads in front so the result is exactly lineLength characters.
     */
    public static String StringAlignRight(String text, int lineLength)
    {
        if (text.length() < lineLength)
        {
            StringBuilder output = new StringBuilder();
            int rightPad = (lineLength - text.length());
            for (int i = 0; i < rightPad; ++i)
                output.append(' ');

            output.append(text);
            text = output.toString();
        }

        return text;
    }
}
