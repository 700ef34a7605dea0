/*
 * Keeps lock reasons as bits of one byte, Mask, with a getter and setter per reason. These are
 * built on the inherited hasFlag and setFlag helpers and the bit values from LockStatuses. Each
 * setter replaces Mask with the value setFlag returns.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.objects.FlagContainer;

public class LockStatusFlags extends FlagContainer {
    public byte Mask;

    /**
     * Leaves Mask at 0, which isLocked() reads as unlocked.
     */
    public LockStatusFlags() { }
    public LockStatusFlags(byte mask) {
        Mask = mask;
    }

    public boolean isLockedByServer() {
        return hasFlag(Mask, LockStatuses.LockedByServer.getValue());
    }
    public boolean isLockedByPowerOff() {
        return hasFlag(Mask, LockStatuses.LockedByPowerOff.getValue());
    }
    public boolean isLockedByPingTimeOut() {
        return hasFlag(Mask, LockStatuses.LockedByPingTimeOut.getValue());
    }
    public boolean isLockedByTaximeterInitialization() {
        return hasFlag(Mask, LockStatuses.LockedByTaximeterInitialization.getValue());
    }

    /**
     * True for any nonzero mask, including bits that no named reason covers; for example 0x05
     * means locked by server and by ping timeout.
     */
    public boolean isLocked() {
        return Mask != 0x00;
    }

    public void setLockedByServer(boolean value) {
        Mask = setFlag(Mask, LockStatuses.LockedByServer.getValue(), value);
    }
    public void setLockedByPowerOff(boolean value) {
        Mask = setFlag(Mask, LockStatuses.LockedByPowerOff.getValue(), value);
    }
    public void setLockedByPingTimeOut(boolean value) {
        Mask = setFlag(Mask, LockStatuses.LockedByPingTimeOut.getValue(), value);
    }
    public void setLockedByTaximeterInitialization(boolean value) {
        Mask = setFlag(Mask, LockStatuses.LockedByTaximeterInitialization.getValue(), value);
    }
}
