package com.gardaria.can.Elm327Parser.OBDData;

import com.gardaria.can.Elm327Parser.AbstractOBDData;

/**
 * Decodes the one-byte OBD standards code into a named standard.
 */
public class PID_1C_OBDStandards extends AbstractOBDData{

    /**
     * Constant order does not follow the byte codes past 0x0D, because codes 0x0E to 0x10, 0x16
     * and 0x1B have no constant. Map through byte2OBDStandard, never through ordinal().
     */
    public enum OBDStandard {
        /**
         * Returned for any byte without a case below, so it stands for both an unset answer and an
         * unknown code.
         */
        Missing,
        OBDII,                   //OBD II
        OBD,                     //OBD
        OBD_OBDII,               //OBD and OBD II
        OBDI,                    //OBD I
        NotOBDCompliant,         //Not OBD compliant
        EOBD,                    //EOBD (Europe)
        EOBD_OBDII,              //EOBD and OBD II
        EOBD_OBD,                //EOBD and OBD
        EOBD_OBD_OBDII,          //EOBD, OBD and OBD II
        JOBD,                    //JOBD (Japan)
        JOBD_OBDII,              //JOBD and OBD II
        JOBD_EOBD,               //JOBD and EOBD
        JOBD_EOBD_OBDII,         //JOBD, EOBD, and OBD II
        EMD,                     //EMD (Engine Manufacturer Diagnostics)
        EMDPlus,                 //EMD+ (Engine Manufacturer Diagnostics Enhanced)
        HDOBDC,                  //Heavy Duty OBD (Child/Partial)
        HDOBD,                   //Heavy Duty OBD
        WWHOBD,                  //World Wide Harmonized OBD
        HDEOBDI,                 //Heavy Duty-Euro OBD Stage I without NOx control
        HDEOBDIN,                //Heavy Duty-Euro OBD Stage I with NOx control
        HDEOBDII,                //Heavy Duty-Euro OBD Stage II without NOx control
        HDEOBDIIN,               //Heavy Duty-Euro OBD Stage II with NOx control
        OBDBr1,                  //OBDBr-1
        OBDBr2,                  //OBDBr-2
        KOBD,                    //KOBD
        IOBDI,                   //IOBD I
        IOBDII,                  //IOBD II
        HDEOBDIV;                //Heavy Duty-Euro OBD Stage IV
    }

    public PID_1C_OBDStandards()
    {
        // One data byte, the only one Standard() reads.
        Init(0x1c, 1);
    }

    /**
     * Codes are matched one by one because the table has gaps. Every case lies in 0x01..0x21, so a
     * negative signed byte never matches and yields Missing.
     */
    private static OBDStandard byte2OBDStandard(byte input)
    {
        // Kept when no case matches, since the switch has no default branch.
        OBDStandard standard = OBDStandard.Missing;

        switch( input ) {

            case                 0x01 :
                standard = OBDStandard.OBDII;
                break;
            case                 0x02 :
                standard = OBDStandard.OBD;
                break;
            case                 0x03 :
                standard = OBDStandard.OBD_OBDII;
                break;
            case                 0x04 :
                standard = OBDStandard.OBDI;
                break;
            case                 0x05 :
                standard = OBDStandard.NotOBDCompliant;
                break;
            case                 0x06 :
                standard = OBDStandard.EOBD;
                break;
            case                 0x07 :
                standard = OBDStandard.EOBD_OBDII;
                break;
            case                 0x08 :
                standard = OBDStandard.EOBD_OBD;
                break;
            case                 0x09 :
                standard = OBDStandard.EOBD_OBD_OBDII;
                break;
            case                 0x0A :
                standard = OBDStandard.JOBD;
                break;
            case                 0x0B :
                standard = OBDStandard.JOBD_OBDII;
                break;
            case                 0x0C :
                standard = OBDStandard.JOBD_EOBD;
                break;
            case                 0x0D :
                standard = OBDStandard.JOBD_EOBD_OBDII;
                break;
            case                 0x11 :
                standard = OBDStandard.EMD;
                break;
            case                 0x12 :
                standard = OBDStandard.EMDPlus;
                break;
            case                 0x13 :
                standard = OBDStandard.HDOBDC;
                break;
            case                 0x14 :
                standard = OBDStandard.HDOBD;
                break;
            case                 0x15 :
                standard = OBDStandard.WWHOBD;
                break;
            case                 0x17 :
                standard = OBDStandard.HDEOBDI;
                break;
            case                 0x18 :
                standard = OBDStandard.HDEOBDIN;
                break;
            case                 0x19 :
                standard = OBDStandard.HDEOBDII;
                break;
            case                 0x1A :
                standard = OBDStandard.HDEOBDIIN;
                break;
            case                 0x1C :
                standard = OBDStandard.OBDBr1;
                break;
            case                 0x1D :
                standard = OBDStandard.OBDBr2;
                break;
            case                 0x1E :
                standard = OBDStandard.KOBD;
                break;
            case                 0x1F :
                standard = OBDStandard.IOBDI;
                break;
            case                 0x20 :
                standard = OBDStandard.IOBDII;
                break;
            case                 0x21 :
                standard = OBDStandard.HDEOBDIV;
                break;
        }

        // Never null.
        return standard;
    }

    /**
     * Decodes A() afresh on every call; nothing is cached.
     */
    public OBDStandard Standard()
    {
        return byte2OBDStandard( A());
    }

    @Override
    public String toString(){
        // Prints the enum constant name, e.g. OBD_OBDII for code 0x03, not the text in the
        // comments above.
        return Standard().toString();
    }
}
