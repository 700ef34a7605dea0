/*
 * Pairs a byte ID with an integer amount.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

public class Mes {
    public byte ID;
    public int Amount;

    public Mes(byte ID, int Amount) {
        this.ID = ID;
        this.Amount = Amount;
    }
}
