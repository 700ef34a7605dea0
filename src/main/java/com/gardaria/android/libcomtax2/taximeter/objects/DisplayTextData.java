package com.gardaria.android.libcomtax2.taximeter.objects;

/**
 * class DisplayTextData (Taximeter Display Text Data)
 */
public class DisplayTextData {
    /**
     *DisplayTextData(constructor 1)
     *The text is cut at the first NUL character
     * @param Text
     * @param FontWidth
     * @param FontHeight
     */
    public DisplayTextData(String Text, byte FontWidth, byte FontHeight) {
        // indexOf(0) finds the NUL character, so padded text "AB\0\0" becomes "AB". A null Text
        // throws a NullPointerException here.
        int stopIndex = Text.indexOf(0);
        this.Text = stopIndex >= 0 ? Text.substring(0, stopIndex) : Text;
        this.FontWidth = FontWidth;
        this.FontHeight = FontHeight;
    }

    /**
     *DisplayTextData(constructor 2)
     */
    public DisplayTextData() {
        // Default is empty text with a zero font width and height.
        this.Text = "";
        this.FontWidth = 0;
        this.FontHeight = 0;
    }

    /// <summary>
    /// Text to be displayed
    /// </summary>
    public String Text;
    /// <summary>
    /// Font Width to be used for Text
    /// </summary>
    public byte FontWidth;
    /// <summary>
    /// Font Height to be used for Text
    /// </summary>
    public byte FontHeight;
}
