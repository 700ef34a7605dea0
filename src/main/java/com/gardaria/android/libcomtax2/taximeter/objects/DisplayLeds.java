/*
 * Unpacks a one-byte decimal point mask into eight booleans, where bit value 1<<n sets
 * DecimalPoints[n]; the raw byte is kept as well.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

/**
 * class DisplayLeds Taximeter DisplayLeds (Active led indicators)
 */
public class DisplayLeds {
    public DisplayLeds(byte LedMask) {
    this.LedMask = LedMask;
    this.DecimalPoints = new boolean[8];

    this.DecimalPoints[0] = (LedMask & 0x01) == 0x01;
    this.DecimalPoints[1] = (LedMask & 0x02) == 0x02;
    this.DecimalPoints[2] = (LedMask & 0x04) == 0x04;
    this.DecimalPoints[3] = (LedMask & 0x08) == 0x08;
    this.DecimalPoints[4] = (LedMask & 0x10) == 0x10;
    this.DecimalPoints[5] = (LedMask & 0x20) == 0x20;
    this.DecimalPoints[6] = (LedMask & 0x40) == 0x40;
    // The byte is sign-extended before the AND, but 0x80 still isolates bit 7, so a mask of 0x80
    // (-128) sets index 7.
    this.DecimalPoints[7] = (LedMask & 0x80) == 0x80;
}

    public byte LedMask;
    public boolean[] DecimalPoints;

    /**
     * Index 1 is bit 0x02, so a mask of 0x06 makes led 1 and led 2 true and led 3 false; index 0
     * has no getter.
     */
    public boolean getLed1DecimalPoint() {return this.DecimalPoints[1];}

    public boolean getLed2DecimalPoint() {return this.DecimalPoints[2];}

    public boolean getLed3DecimalPoint() {return this.DecimalPoints[3];}
}
