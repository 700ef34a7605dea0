/*
 * Holds an int bit mask of keep-alive timeout options, with a boolean getter and setter per option
 * that pass that option's bit to the inherited FlagCheck and FlagSet. The options are the single
 * bits 0x01 to 0x08, so any mix of them can be stored, and None is the all-clear state rather than
 * a bit.
 */
package com.gardaria.protocols.ComTax6.CTRL;

import com.gardaria.protocols.Utils.FlagContainerInt;

public class KeepAliveFlags extends FlagContainerInt {
    public enum KeepAliveFlagsEnum
    {
    	None(0),

    	DefaultStatusOnTimeout(1),
    	InvalidateDefaultAfterApplied(0x02),
    	CloseAllChannelsAndTriggersOnTimeout(0x04),
    	DisconnectReconnectUSBOnTimeout(0x08);

        private int _value;

        KeepAliveFlagsEnum(int value) { _value = value; }

        /**
         * Finds the constant whose value equals the argument exactly, else None. Combined masks
         * are not constants, so Value(0x05) returns None even though it holds bits 0x01 and 0x04.
         */
        public static KeepAliveFlagsEnum Value(int value)
        {
            for (KeepAliveFlagsEnum cpm : KeepAliveFlagsEnum.values())
                if (cpm.Value() == value)
                    return cpm;

            return None;
        }
        public int Value() { return _value; }
    }

    public KeepAliveFlags() { _mask = 0; }
    public KeepAliveFlags(int mask) { _mask = mask; }

    public boolean CloseAllChannelsAndTriggersOnTimeoutGet() { return FlagCheck(KeepAliveFlagsEnum.CloseAllChannelsAndTriggersOnTimeout.Value()); }
    public void CloseAllChannelsAndTriggersOnTimeoutSet(boolean val) { FlagSet(KeepAliveFlagsEnum.CloseAllChannelsAndTriggersOnTimeout.Value(), val); }

    public boolean DefaultStatusOnTimeoutGet() { return FlagCheck(KeepAliveFlagsEnum.DefaultStatusOnTimeout.Value()); }
    public void DefaultStatusOnTimeoutSet(boolean val) { FlagSet(KeepAliveFlagsEnum.DefaultStatusOnTimeout.Value(), val); }

    public boolean DisconnectReconnectUSBOnTimeoutGet() { return FlagCheck(KeepAliveFlagsEnum.DisconnectReconnectUSBOnTimeout.Value()); }
    public void DisconnectReconnectUSBOnTimeoutSet(boolean val) { FlagSet(KeepAliveFlagsEnum.DisconnectReconnectUSBOnTimeout.Value(), val); }

    public boolean InvalidateDefaultAfterAppliedGet() { return FlagCheck(KeepAliveFlagsEnum.InvalidateDefaultAfterApplied.Value()); }
    public void InvalidateDefaultAfterAppliedSet(boolean val) { FlagSet(KeepAliveFlagsEnum.InvalidateDefaultAfterApplied.Value(), val); }

    /**
     * True only when no bit at all is set, unlike the other getters, which each test one bit;
     * NoneSet clears every option at once.
     */
    public boolean NoneGet() { return _mask == KeepAliveFlagsEnum.None.Value(); }
    public void NoneSet() { _mask = KeepAliveFlagsEnum.None.Value(); }
}
