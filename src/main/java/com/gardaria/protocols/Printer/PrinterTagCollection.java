/*
 * Holds inline markup tag strings for font, alignment, line breaks, logos and print intensity.
 * Builders produce parameterised tags, limiting the logo index and font arguments before
 * formatting.
 */
package com.gardaria.protocols.Printer;

import unnamed.DimensionType;

public abstract class PrinterTagCollection
{
	public final static String FONT_BIG_DOUBLEHEIGHT = "[@FONT,2,3@]";
	public final static String FONT_BIG = "[@FONT,2,2@]";
	public final static String FONT_NORMAL = "[@FONT,1,1@]";
	public final static String FONT_NORMAL_DOUBLEHEIGHT = "[@FONT,1,2@]";
	public final static String FONT_SMALL = "[@FONT,0,0@]";
	public final static String FONT_SMALL_DOUBLEHEIGHT = "[@FONT,0,1@]";


	public final static String FONT_ALIGN_CENTER = "[@ALIGN,1@]";
    public static final String FONT_ALIGN_LEFT = "[@ALIGN,0@]";
    public static final String FONT_ALIGN_RIGHT = "[@ALIGN,2@]";
    public static final String NEW_LINE = "[@CRLF@]";

    public static final String LOGO_1 = "[@LOGO,1@]";
    public static final String LOGO_2 = "[@LOGO,2@]";
    public static final String LOGO_3 = "[@LOGO,3@]";
    public static final String LOGO_4 = "[@LOGO,4@]";
    public static final String LOGO_5 = "[@LOGO,5@]";
    public static final String LOGO_6 = "[@LOGO,6@]";

    /**
     * Maps 0 to 1 and anything above 6 to 6; since the byte is signed, negative values pass
     * through unchanged.
     */
    public static String LOGO_CUSTOM(byte logoIndex)
    {
		logoIndex = (logoIndex == 0) ? (byte)1 : logoIndex;
		logoIndex = (logoIndex > 6) ? (byte)6 : logoIndex;
		return DimensionType.wrap((int)logoIndex, "[@LOGO,","@]");
    }

    public static final String PRINT_INTENSITY_MIN = "[@PINT,0@]";
    public static final String PRINT_INTENSITY_DEFAULT = "[@PINT,77@]";
    public static final String PRINT_INTENSITY_MAX = "[@PINT,255@]";

    /**
     * Passes the value through without any limit, unlike the logo and font builders.
     */
    public static final String PRINT_INTENSITY_CUSTOM(short val)
    {
        return DimensionType.wrap((int)val, "[@PINT,", "@]");
    }

    public static String FONT_CUSTOM(byte type, byte height)
    {
        if (type > (byte)2)
			type = (byte)2;

        if (height > (byte)4)
			height = (byte)4;

        return "[@FONT," + type + "," + height + "@]";
    }
}
