/*
 * Keeps five flags of an entry as bits of one byte, with a getter and setter per flag built on the
 * inherited hasFlag and setFlag helpers and the bit values from MesExtendedDataFlags. Each setter
 * replaces Mask with the value setFlag returns. For example, a mask of 0x09 reads as Manual and
 * Percentage set and the other three clear.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.objects.FlagContainer;

public class MesExtendedDataFlagContainer extends FlagContainer {
    public byte Mask;

    /**
     * Takes the raw byte as is; bits 5 to 7 have no accessor.
     */
    public MesExtendedDataFlagContainer(byte mask) {
        Mask = mask;
    }

    public boolean getManual() {
        return hasFlag(Mask, MesExtendedDataFlags.Manual.getValue());
    }
    public boolean getManualAdd() {
        return hasFlag(Mask, MesExtendedDataFlags.Manual_Add.getValue());
    }
    public boolean getManualDel() {
        return hasFlag(Mask, MesExtendedDataFlags.Manual_Del.getValue());
    }
    public boolean getPercentage() {
        return hasFlag(Mask, MesExtendedDataFlags.Percentage.getValue());
    }
    public boolean isDisabled() {
        return hasFlag(Mask, MesExtendedDataFlags.Disabled.getValue());
    }

    public void setManual(boolean value) {
        Mask = setFlag(Mask, MesExtendedDataFlags.Manual.getValue(), value);
    }
    public void setManualAdd(boolean value) {
        Mask = setFlag(Mask, MesExtendedDataFlags.Manual_Add.getValue(), value);
    }
    public void setManualDel(boolean value) {
        Mask = setFlag(Mask, MesExtendedDataFlags.Manual_Del.getValue(), value);
    }
    public void setPercentage(boolean value) {
        Mask = setFlag(Mask, MesExtendedDataFlags.Percentage.getValue(), value);
    }
    public void setDisabled(boolean value) {
        Mask = setFlag(Mask, MesExtendedDataFlags.Disabled.getValue(), value);
    }
}
