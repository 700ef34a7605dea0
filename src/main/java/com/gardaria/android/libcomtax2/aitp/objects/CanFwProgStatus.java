/*
 * Pairs a CAN firmware programming status with the offset reached, mapping the raw status byte to
 * a named status.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

public class CanFwProgStatus
{
    public enum ProgStatusEnum
    {
        Unknown((byte)0),
        Start((byte)1),
        End((byte)4),
        LineAck((byte)6),
        ErrorReceivedFileNotValid((byte)0x31),
        ErrorCanNotAvailable((byte)0x32),
        ErrorProgTimeout((byte)0x33),
        ErrorMissingEOF((byte)0x34),
        ErrorProgrammedFileNotValid((byte)0x35);
        
        private byte _value;

        ProgStatusEnum(byte value)
        {
            _value = value;
        }

        /**
         * Widens the byte to int. Every listed value is positive, so comparing against a raw byte
         * matches exactly.
         */
        public int Value()
        {
            return _value;
        }
        
        /**
         * Any byte that is not listed, such as 2, maps to Unknown rather than null.
         */
        public static ProgStatusEnum Value(byte value)
        {
            for (ProgStatusEnum err : ProgStatusEnum.values())
            {
                if (err.Value() == value)
                    return err;
            }
            return Unknown;
        }
        
    }
    
    /**
     * The constructor always overwrites this initial value.
     */
    public ProgStatusEnum Status = ProgStatusEnum.Unknown;
    public int ProgrammingOffset;
    
    public CanFwProgStatus(byte sts, int ofst)
    {
        Status = ProgStatusEnum.Value(sts);
        ProgrammingOffset = ofst;
    }
    
}
