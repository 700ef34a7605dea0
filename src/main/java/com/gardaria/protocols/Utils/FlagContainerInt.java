/*
 * Holds a 32-bit flag mask and sets or tests flags through the Utilities mask helpers, either by
 * flag value or by bit index.
 */
package com.gardaria.protocols.Utils;

import com.gardaria.protocols.SerializeData;

/*
Classe utilizzata per controllare bitmask:

Si appoggia alla classe Utilities, utile per maggiori informazioni sul controllo bitmask
 */

public class FlagContainerInt
{
    /**
     * Starts at zero unless a default mask is passed.
     */
    protected int _mask;

    public FlagContainerInt() {
        _mask = 0;
    }
    public FlagContainerInt(int defMask) {
        _mask = defMask;
    }

    public int MaskGet() {
        return _mask;
    }
    public void MaskSet(int mask) {
        _mask = mask;
    }

    public void FlagSet(int flag, boolean value) {
        // The helper's result replaces the whole mask.
        _mask = Utilities.MaskFlagSet(_mask, flag, value);
    }
    public boolean FlagCheck(int flag) {
        return Utilities.MaskFlagCheck(_mask, flag);
    }

    public void FlagSetByIndex(int flag, boolean value) {
        _mask = Utilities.MaskFlagSetByIndex(_mask, flag, value);
    }
    public boolean FlagCheckByIndex(int flag) {
        return Utilities.MaskFlagCheckByIndex(_mask, flag);
    }
    public boolean NoFlagsCheck() {
        // Zero is the only mask with no bit set, so this also works when the sign bit makes the
        // int negative.
        return _mask == 0;
    }

    @Override
    public String toString()
    {
        // Rendered by SerializeData.ToHexString.
        return SerializeData.ToHexString(_mask);
    }
}
