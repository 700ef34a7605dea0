/*
 * Decodes a supported-PIDs bitmap held in the first four payload bytes A to D. Each set bit maps
 * to a PID at an offset from this object's own PID. SupportedPids counts the set bits with
 * CountBit to size the array, then fills it by testing each bit with HasValue. toString prints the
 * result as comma-separated hex. Example: with PID 0x00 and A = 0xBE (binary 10111110), bits 0x80,
 * 0x20, 0x10, 0x08, 0x04 and 0x02 are set, which gives PIDs 1, 3, 4, 5, 6 and 7.
 */
package com.gardaria.can.Elm327Parser;

import com.gardaria.protocols.SerializeData;

public abstract class AbstractSupportedPIDs extends AbstractOBDData {
    public int[] SupportedPids() {

        // The array size comes from the same four bytes and bits tested below, so index ends
        // exactly at the array length. Missing payload bytes read as 0 and add no PIDs.
        final int[] rt = new int[CountBit(A()) + CountBit(B()) + CountBit(C()) + CountBit(D())];

        int index = 0;

        // Bits are read high to low within each byte. Bit 0x80 of A gives PID + 1, and bit 0x01 of
        // D gives PID + 32.
        if (HasValue(A(), (byte) 0x80)) {
            rt[index++] = PIDGet() + 1;
        }
        if (HasValue(A(), (byte) 0x40)) {
            rt[index++] = PIDGet() + 2;
        }
        if (HasValue(A(), (byte) 0x20)) {
            rt[index++] = PIDGet() + 3;
        }
        if (HasValue(A(), (byte) 0x10)) {
            rt[index++] = PIDGet() + 4;
        }
        if (HasValue(A(), (byte) 0x08)) {
            rt[index++] = PIDGet() + 5;
        }
        if (HasValue(A(), (byte) 0x04)) {
            rt[index++] = PIDGet() + 6;
        }
        if (HasValue(A(), (byte) 0x02)) {
            rt[index++] = PIDGet() + 7;
        }
        if (HasValue(A(), (byte) 0x01)) {
            rt[index++] = PIDGet() + 8;
        }
        // B covers offsets 9 to 16, C covers 17 to 24 and D covers 25 to 32, each read from its
        // high bit to its low bit.
        if (HasValue(B(), (byte) 0x80)) {
            rt[index++] = PIDGet() + 9;
        }
        if (HasValue(B(), (byte) 0x40)) {
            rt[index++] = PIDGet() + 10;
        }
        if (HasValue(B(), (byte) 0x20)) {
            rt[index++] = PIDGet() + 11;
        }
        if (HasValue(B(), (byte) 0x10)) {
            rt[index++] = PIDGet() + 12;
        }
        if (HasValue(B(), (byte) 0x08)) {
            rt[index++] = PIDGet() + 13;
        }
        if (HasValue(B(), (byte) 0x04)) {
            rt[index++] = PIDGet() + 14;
        }
        if (HasValue(B(), (byte) 0x02)) {
            rt[index++] = PIDGet() + 15;
        }
        if (HasValue(B(), (byte) 0x01)) {
            rt[index++] = PIDGet() + 16;
        }
        if (HasValue(C(), (byte) 0x80)) {
            rt[index++] = PIDGet() + 17;
        }
        if (HasValue(C(), (byte) 0x40)) {
            rt[index++] = PIDGet() + 18;
        }
        if (HasValue(C(), (byte) 0x20)) {
            rt[index++] = PIDGet() + 19;
        }
        if (HasValue(C(), (byte) 0x10)) {
            rt[index++] = PIDGet() + 20;
        }
        if (HasValue(C(), (byte) 0x08)) {
            rt[index++] = PIDGet() + 21;
        }
        if (HasValue(C(), (byte) 0x04)) {
            rt[index++] = PIDGet() + 22;
        }
        if (HasValue(C(), (byte) 0x02)) {
            rt[index++] = PIDGet() + 23;
        }
        if (HasValue(C(), (byte) 0x01)) {
            rt[index++] = PIDGet() + 24;
        }
        if (HasValue(D(), (byte) 0x80)) {
            rt[index++] = PIDGet() + 25;
        }
        if (HasValue(D(), (byte) 0x40)) {
            rt[index++] = PIDGet() + 26;
        }
        if (HasValue(D(), (byte) 0x20)) {
            rt[index++] = PIDGet() + 27;
        }
        if (HasValue(D(), (byte) 0x10)) {
            rt[index++] = PIDGet() + 28;
        }
        if (HasValue(D(), (byte) 0x08)) {
            rt[index++] = PIDGet() + 29;
        }
        if (HasValue(D(), (byte) 0x04)) {
            rt[index++] = PIDGet() + 30;
        }
        if (HasValue(D(), (byte) 0x02)) {
            rt[index++] = PIDGet() + 31;
        }
        if (HasValue(D(), (byte) 0x01)) {
            rt[index++] = PIDGet() + 32;
        }

        return rt;
    }

    /**
     * Only the low 8 bits are masked, so the byte's sign does not matter; (byte) 0xBE counts 6.
     */
    public int CountBit(final byte pValue) {
        int rt = 0;

        if ((pValue & 0x01) == 0x01) {
            rt++;
        }
        if ((pValue & 0x02) == 0x02) {
            rt++;
        }
        if ((pValue & 0x04) == 0x04) {
            rt++;
        }
        if ((pValue & 0x08) == 0x08) {
            rt++;
        }
        if ((pValue & 0x10) == 0x10) {
            rt++;
        }
        if ((pValue & 0x20) == 0x20) {
            rt++;
        }
        if ((pValue & 0x40) == 0x40) {
            rt++;
        }
        if ((pValue & 0x80) == 0x80) {
            rt++;
        }

        return rt;
    }

    /**
     * This is true only when every bit of pCandidate is set in pValue. For (byte) 0x80, both
     * operands widen to -128, so the comparison still holds.
     */
    public boolean HasValue(final byte pValue, final byte pCandidate) {
        return ((pValue & pCandidate) == pCandidate);
    }

    @Override
    public String toString() {

        final int[] supportedPIDs = SupportedPids();
        if (supportedPIDs == null) {
            return "N/A";
        }

        if (supportedPIDs.length == 0) {
            return "";
        } else {
            final StringBuilder r = new StringBuilder();
            for (int i = 0; i < supportedPIDs.length; i++) {
                // Each PID is narrowed to a byte before SerializeData.Byte2Hex, so only its low 8
                // bits are printed.
                r.append(SerializeData.Byte2Hex((byte) supportedPIDs[i]));
                if (i < supportedPIDs.length - 1) {
                    r.append(',');
                }
            }
            return r.toString();
        }
    }
}
