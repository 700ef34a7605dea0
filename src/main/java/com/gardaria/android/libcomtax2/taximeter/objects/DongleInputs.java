/*
 * Wraps a one-byte mask of dongle digital inputs and answers per-input queries by passing the bit
 * of the matching nested enum constant to FlagCheck on the inherited _mask. The enum and the
 * getters share the same bit values, so changing a constant changes what its getter tests.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.protocols.Utils.FlagContainerByte;

/// <summary>
/// Flags for Taximeter Dongle Digital Inputs Status
/// </summary>
public class DongleInputs extends FlagContainerByte
{
    public enum DongleInputsEnum
    {
        /**
         * A zero value stands for no input active and is also the fallback of Value(int).
         */
        None((byte) 0x00),
        Ext1((byte) 0x01),
        Ext2((byte) 0x02),
        Ext3((byte) 0x04),
        ExtIgnition((byte) 0x08);

        private byte _value;

        DongleInputsEnum(byte value) {
            this._value = value;
        }

        /**
         * Compares the whole int with each constant, so a combined mask such as 0x03 matches none
         * and returns None, just as 0x00 does.
         */
        public static DongleInputsEnum Value(int value)
        {
            for(DongleInputsEnum oneTie : values())
            {
                if (oneTie.Value()== value)
                    return oneTie;
            }

            //not in range
            return None;
        }

        public byte Value()
        {
            return this._value;
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------
    public DongleInputs(byte value)
    {
        // No range check is made; any byte is stored, including bits that no getter reads.
        _mask = value;
    }
    //------------------------------------------------------------------------------------------------------------------------------
    public boolean None()
    {
        // Compares the whole mask with zero instead of testing a flag, so any set bit makes this
        // false.
        return (_mask == DongleInputsEnum.None.Value());
    }
    //------------------------------------------------------------------------------------------------------------------------------
    public boolean Ext1()
    {
        return FlagCheck(DongleInputsEnum.Ext1.Value());
    }
    //------------------------------------------------------------------------------------------------------------------------------
    public boolean Ext2()
    {
        return FlagCheck(DongleInputsEnum.Ext2.Value());
    }
    //------------------------------------------------------------------------------------------------------------------------------
    public boolean Ext3()
    {
        return FlagCheck(DongleInputsEnum.Ext3.Value());
    }
    //------------------------------------------------------------------------------------------------------------------------------
    public boolean ExtIgnition()
    {
        return FlagCheck(DongleInputsEnum.ExtIgnition.Value());
    }
}
