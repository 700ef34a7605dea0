/*
 * Holds one entry's numbers, flags and texts, merged from two kinds of incoming records keyed by
 * Index.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public class MesExtendedData {
    public byte Index;
    public byte Times;
    public byte GlobalMesIndex;

    public int Amount;
    public int CurrentAmount;

    public MesExtendedDataFlagContainer Flags;

    public String TextDisplay;
    public String TextPrinter;

    /**
     * Takes numbers and flags only from a record with the same Index that has no display or
     * printer text; the Flags object is shared, not copied.
     */
    public void UpdateData(MesExtendedData data) {
        if (data.Index != Index)
            return;
        if (data.TextDisplay != null && !data.TextDisplay.isEmpty())
            return;
        if (data.TextPrinter != null && !data.TextPrinter.isEmpty())
            return;

        this.Times = data.Times;
        this.Amount = data.Amount;
        this.CurrentAmount = data.CurrentAmount;
        this.Flags = data.Flags;
    }

    /**
     * Copies both texts and GlobalMesIndex from a record with the same Index, null values
     * included.
     */
    public void UpdateText(MesExtendedData data) {
        if (data.Index != Index)
            return;

        this.TextDisplay = data.TextDisplay;
        this.TextPrinter = data.TextPrinter;
        this.GlobalMesIndex = data.GlobalMesIndex;
    }
}
