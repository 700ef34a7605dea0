/*
 * Keeps a set of on/off flags, one per output field, in the _mask inherited from
 * FlagContainerLong. The nested enum gives each field its own bit, from 0x1 up to 0x10000000, with
 * None as 0. Each getter passes its field's bit to the inherited FlagCheck, and each setter passes
 * the bit and the new state to FlagSet, so all reads and writes act on that single shared _mask.
 * OutputMsg holds one of these, starting at 0, as its MissingFields.
 */
package com.gardaria.can.FMS;

import com.gardaria.protocols.Utils.FlagContainerLong;

//Bitfield with one flag per FMS output field
public class OutputMask extends FlagContainerLong{

    /**
     * Writes the given bits straight into the inherited _mask: new OutputMask(0) has no bit set,
     * and new OutputMask(0x5) starts with the CCVS (0x1) and LFC (0x4) bits set.
     */
    public OutputMask(int mask) {
        _mask = mask;
    }
    
    /**
     * Each constant after None owns one bit, double the one before, so no two overlap and any mix
     * can be ORed into one mask. The highest is bit 28, so every value fits in the int field and
     * the int constructor argument.
     */
    public enum OutputMaskFlags{
        None(0x0),
        CCVS(0x1),
        EEC2(0x2),
        LFC(0x4),
        DD(0x8),
        EEC1(0x10),
        HOURS(0x20),
        VI(0x40),
        FMS(0x80),
        VHDR(0x100),
        TCO(0x200),
        ET1(0x400),
        AMB(0x800),
        DI(0x1000),
        LFE(0x2000),
        VW(0x4000),
        SERV(0x8000),
        PTODE(0x10000),
        HRLFC(0x20000),
        DC1(0x40000),
        DC2(0x80000),
        TD(0x100000),
        AS(0x200000),
        AIR1(0x400000),
        ETC2(0x800000),
        ASC4(0x1000000),
        FMS1(0x2000000),
        AT1T1I(0x4000000),
        CVW(0x8000000),
        ERC1(0x10000000);
        
        /**
         * Scans values() in declaration order for an exact match. Only single-bit values are
         * found: 0 matches None itself, while a combination such as 0x3 (CCVS plus EEC2) or an
         * undeclared bit also falls through to None, so the result cannot tell a zero mask from an
         * unmatched one.
         */
        public static OutputMaskFlags Value(long mask) {   
            for (OutputMaskFlags val : values())
               if( val.Value() == mask )
                   return val;
   
            return None;           
        }
        
        private int _value;
        private OutputMaskFlags(int mask){
            _value = mask;
        }        
        /**
         * Widens the stored int to long; every accessor below passes this long straight to
         * FlagCheck or FlagSet.
         */
        public long Value(){
            return _value;
        }
    };
    
    /**
     * CCVSG reads the CCVS bit; every other getter has the same name as its enum constant.
     */
    public boolean CCVSG(){ return FlagCheck(OutputMaskFlags.CCVS.Value()); }
    public boolean EEC2(){ return FlagCheck(OutputMaskFlags.EEC2.Value()); }
    public boolean LFC(){ return FlagCheck(OutputMaskFlags.LFC.Value()); }
    public boolean DD(){ return FlagCheck(OutputMaskFlags.DD.Value()); }
    public boolean EEC1(){ return FlagCheck(OutputMaskFlags.EEC1.Value()); }
    public boolean HOURS(){ return FlagCheck(OutputMaskFlags.HOURS.Value()); }
    public boolean VI(){ return FlagCheck(OutputMaskFlags.VI.Value()); }
    public boolean FMS(){ return FlagCheck(OutputMaskFlags.FMS.Value()); }
    public boolean VHDR(){ return FlagCheck(OutputMaskFlags.VHDR.Value()); }
    public boolean TCO(){ return FlagCheck(OutputMaskFlags.TCO.Value()); }
    public boolean ET1(){ return FlagCheck(OutputMaskFlags.ET1.Value()); }
    public boolean AMB(){ return FlagCheck(OutputMaskFlags.AMB.Value()); }
    public boolean DI(){ return FlagCheck(OutputMaskFlags.DI.Value()); }
    public boolean LFE(){ return FlagCheck(OutputMaskFlags.LFE.Value()); }
    public boolean VW(){ return FlagCheck(OutputMaskFlags.VW.Value()); }
    public boolean SERV(){ return FlagCheck(OutputMaskFlags.SERV.Value()); }
    public boolean PTODE(){ return FlagCheck(OutputMaskFlags.PTODE.Value()); }
    public boolean HRLFC(){ return FlagCheck(OutputMaskFlags.HRLFC.Value()); }
    public boolean DC1(){ return FlagCheck(OutputMaskFlags.DC1.Value()); }
    public boolean DC2(){ return FlagCheck( OutputMaskFlags.DC2.Value()); }
    public boolean TD(){ return FlagCheck(OutputMaskFlags.TD.Value()); }
    public boolean AS(){ return FlagCheck(OutputMaskFlags.AS.Value()); }
    public boolean AIR1(){ return FlagCheck(OutputMaskFlags.AIR1.Value()); }
    public boolean ETC2(){ return FlagCheck(OutputMaskFlags.ETC2.Value()); }
    public boolean ASC4(){ return FlagCheck(OutputMaskFlags.ASC4.Value()); }
    public boolean FMS1(){ return FlagCheck(OutputMaskFlags.FMS1.Value()); }
    public boolean AT1T1I(){ return FlagCheck(OutputMaskFlags.AT1T1I.Value()); }
    public boolean CVW(){ return FlagCheck(OutputMaskFlags.CVW.Value()); }
    public boolean ERC1(){ return FlagCheck(OutputMaskFlags.ERC1.Value()); }
    
    /**
     * Setters take the new state of one field's bit; CCVSG(boolean) writes the CCVS bit, pairing
     * with the CCVSG() getter.
     */
    public void CCVSG(boolean value){FlagSet(OutputMaskFlags.CCVS.Value(), value); }
    public void EEC2(boolean value){FlagSet(OutputMaskFlags.EEC2.Value(), value); }
    public void LFC(boolean value){ FlagSet(OutputMaskFlags.LFC.Value(), value);}
    public void DD(boolean value){ FlagSet(OutputMaskFlags.DD.Value(), value);}
    public void EEC1(boolean value){ FlagSet(OutputMaskFlags.EEC1.Value(), value);}
    public void HOURS(boolean value){ FlagSet(OutputMaskFlags.HOURS.Value(), value);}
    public void VI(boolean value){ FlagSet(OutputMaskFlags.VI.Value(), value);}
    public void FMS(boolean value){ FlagSet(OutputMaskFlags.FMS.Value(), value);}
    public void VHDR(boolean value){ FlagSet(OutputMaskFlags.VHDR.Value(), value);}
    public void TCO(boolean value){ FlagSet(OutputMaskFlags.TCO.Value(), value);}
    public void ET1(boolean value){ FlagSet(OutputMaskFlags.ET1.Value(), value);}
    public void AMB(boolean value){ FlagSet(OutputMaskFlags.AMB.Value(), value);}
    public void DI(boolean value){ FlagSet(OutputMaskFlags.DI.Value(), value);}
    public void LFE(boolean value){ FlagSet(OutputMaskFlags.LFE.Value(), value);}
    public void VW(boolean value){ FlagSet(OutputMaskFlags.VW.Value(), value);}
    public void SERV(boolean value){ FlagSet(OutputMaskFlags.SERV.Value(), value);}
    public void PTODE(boolean value){ FlagSet(OutputMaskFlags.PTODE.Value(), value);}
    public void HRLFC(boolean value){ FlagSet(OutputMaskFlags.HRLFC.Value(), value);}
    public void DC1(boolean value){ FlagSet(OutputMaskFlags.DC1.Value(), value);}
    public void DC2(boolean value){ FlagSet(OutputMaskFlags.DC2.Value(), value);}
    public void TD(boolean value){ FlagSet(OutputMaskFlags.TD.Value(), value);}
    public void AS(boolean value){ FlagSet(OutputMaskFlags.AS.Value(), value);}
    public void AIR1(boolean value){ FlagSet(OutputMaskFlags.AIR1.Value(), value);}
    public void ETC2(boolean value){ FlagSet(OutputMaskFlags.ETC2.Value(), value);}
    public void ASC4(boolean value){ FlagSet(OutputMaskFlags.ASC4.Value(), value);}
    public void FMS1(boolean value){ FlagSet(OutputMaskFlags.FMS1.Value(), value);}
    public void AT1T1I(boolean value){ FlagSet(OutputMaskFlags.AT1T1I.Value(), value);}
    public void CVW(boolean value){ FlagSet(OutputMaskFlags.CVW.Value(), value);}
    public void ERC1(boolean value){ FlagSet(OutputMaskFlags.ERC1.Value(), value);}

}
