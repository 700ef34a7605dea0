package com.gardaria.android.libcomtax2.taximeter.objects;

/**
 * The current state of the taximeter buttons
 */
public class TaximeterButtons {

    /**
     * Bit masks within ButtonMask. Keys count down from K1 at 0x10 to K4 at 0x02, and 0x20 and
     * 0x40 have no constant. Example: 0x90 means K1 held with a long press.
     */
    public static final byte OP = 1;
    public static final byte K4 = 2;
    public static final byte K3 = 4;
    public static final byte K2 = 8;
    public static final byte K1 = 16;
    /**
     * 0x80 is the sign bit, so LONG_PRESS is negative as a byte. The mask checks still hold
     * because both operands are widened to int the same way.
     */
    public static final byte LONG_PRESS = (byte)0x80;

    public byte ButtonMask = 0;

    /**
     * Gets the state of the OP button
     * @return The state of the OP button
     */
    public boolean getOP() {
        return (ButtonMask & OP) == OP;
    }

    /**
     * Verifies if the K2 key was pressed
     * @return The state of the K2 key
     */
    public boolean getK2() {
        return (ButtonMask & K2) == K2;
    }

    /**
     * Verifies if the K3 key was pressed
     * @return The state of the K3 key
     */
    public boolean getK3() {
        return (ButtonMask & K3) == K3;
    }

    /**
     * Verifies if the K4 key was pressed
     * @return The state of the K4 key
     */
    public boolean getK4() {
        return (ButtonMask & K4) == K4;
    }

    /**
     * Verifies if the K1 key was pressed
     * @return The state of the K1 key
     */
    public boolean getK1() {
        return (ButtonMask & K1) == K1;
    }

    /**
     * Verifies if the long press was performed
     * @return The long press state
     */
    public boolean isLongPress() {
        return (ButtonMask & LONG_PRESS) == LONG_PRESS;
    }

    /**
     * Takes the raw mask as is. Bits 0x20 and 0x40 are kept but reported by no getter.
     */
    public TaximeterButtons(byte values) {
        ButtonMask = values;
    }

    public TaximeterButtons() {
    }

    /**
     * Sets the state of the key K1
     * @param value The state
     */
    public void setK1(boolean value) {
        // The int result of | or & ~ is cast back to byte. ~K1 clears only bit 0x10 and keeps the
        // rest.
        ButtonMask = (byte) (value ? (ButtonMask | K1): (ButtonMask & ~K1));
    }

    /**
     * Sets the state of the K2 key
     * @param value The state
     */
    public void setK2(boolean value) {
        ButtonMask = (byte) (value ? (ButtonMask | K2): (ButtonMask & ~K2));
    }

    /**
     * Sets the state of the key K3
     * @param value The state
     */
    public void setK3(boolean value) {
        ButtonMask = (byte) (value ? (ButtonMask | K3): (ButtonMask & ~K3));
    }

    /**
     * Sets the state of the button K4
     * @param value The state
     */
    public void setK4(boolean value) {
        ButtonMask = (byte) (value ? (ButtonMask | K4): (ButtonMask & ~K4));
    }

    /**
     * Sets the state of the OP button
     * @param value The state
     */
    public void setOP(boolean value) {
        ButtonMask = (byte) (value ? (ButtonMask | OP): (ButtonMask & ~OP));
    }

    /**
     * Sets the state of the long press state
     * @param value The state
     */
    public void setLongPress(boolean value) {
        ButtonMask = (byte) (value ? (ButtonMask | LONG_PRESS): (ButtonMask & ~LONG_PRESS));
    }

    /**
     * Gets a human-readable representation of the state of the taximeter buttons
     * @return The human-readable representation of the taximeter buttons state
     */
    @Override
    public String toString()
    {
        // Labels appear in fixed order (OP, K1 to K4, long press), each with a leading space. No
        // bits set gives an empty string. Example: 0x11 gives " OP K1".
        StringBuilder sb = new StringBuilder();

        if (getOP())
            sb.append(" OP");

        if (getK1())
            sb.append(" K1");

        if (getK2())
            sb.append(" K2");

        if (getK3())
            sb.append(" K3");

        if (getK4())
            sb.append(" K4");

        if (isLongPress())
            sb.append(" (long press)");

        return sb.toString();
    }
}
