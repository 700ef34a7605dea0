/*
 * Maps each message code to a four-byte identifier and back. FullCode writes GetCodeStart at index
 * 3 and the 16-bit code value from index 1. It then writes address bytes at index 0 and, for four
 * codes, at index 1. CheckCode and Value reverse this by testing index 3 and the short read at
 * index 1. FilterMask, IsTractor, GetFollowing and GetPrec hold the per-code address rules that
 * the builders share.
 */
package com.gardaria.can.Generic.Iso11992_2;

import com.gardaria.protocols.SerializeData;

public enum MsgCodesEnum {

    EBS11_0200((short)0x200),
    EBS12_FEC9((short)0xFEC9),
    EBS21_0300((short)0x300),
    EBS22_FEC4((short)0xFEC4),
    EBS23_FEC6((short)0xFEC6),
    EBS24_FD9A((short)0xFD9A),
    EBS25_F020((short)0xF020),
    EBS26_F01F((short)0xF01F),
    RGE11_E400((short)0xE400),
    RGE12_8A00((short)0x8A00),
    RGE21_E520((short)0xE520),
    RGE22_FE5C((short)0xFE5C),
    RGE23_FE5E((short)0xFE5E),
    RGE24_8920((short)0x8920),
    TimeDate_FEE6((short)0xFEE6);

    /**
     * Set once in the constructor; the four codes that CheckCode masks all have a zero low byte,
     * such as 0x0200.
     */
    private short _value;

    MsgCodesEnum(short vl){
        _value = vl;
    }

    /**
     * 0xFFFF0000 frees the low 16 bits for the four codes that also carry an address in byte 1.
     * 0xFFFFFFFF frees nothing for the two codes whose addresses FullCode(vae) fixes. 0xFFFFFF00
     * frees the low 8 bits for the rest.
     */
    public byte[] FilterMask(){
        switch (this){
            case EBS11_0200:
            case RGE11_E400:
            case RGE12_8A00:
            case EBS21_0300:
                return SerializeData.ToByteArray(0XFFFF0000);
            case EBS26_F01F:
            case TimeDate_FEE6:
                return SerializeData.ToByteArray(0xFFFFFFFF);
            default:
                return SerializeData.ToByteArray(0xFFFFFF00);
        }
    }

    /**
     * True for six codes, false for the other nine.
     */
    public boolean MultipleMessage(){
        switch (this){
            case EBS23_FEC6:
            case EBS24_FD9A:
            case RGE12_8A00:
            case RGE22_FE5C:
            case RGE23_FE5E:
            case RGE24_8920:
                return true;
            default:
                return false;
        }
    }

    /**
     * Walks Tractor, then Trailer1 up to Trailer5; Trailer5 and anything outside the chain give
     * Global.
     */
    public static VehicleAddressEnum GetFollowing(VehicleAddressEnum vae){
        switch (vae){
            case Tractor:
                return VehicleAddressEnum.Trailer1;
            case Trailer1:
                return VehicleAddressEnum.Trailer2;
            case Trailer2:
                return VehicleAddressEnum.Trailer3;
            case Trailer3:
                return VehicleAddressEnum.Trailer4;
            case Trailer4:
                return VehicleAddressEnum.Trailer5;
            default:
                return VehicleAddressEnum.Global;
        }
    }

    /**
     * Inverse of GetFollowing, so Trailer1 gives Tractor; Tractor and anything outside the chain
     * give Global.
     */
    public static VehicleAddressEnum GetPrec(VehicleAddressEnum vae){
        switch (vae){

            case Trailer1:
                return VehicleAddressEnum.Tractor;
            case Trailer2:
                return VehicleAddressEnum.Trailer1;
            case Trailer3:
                return VehicleAddressEnum.Trailer2;
            case Trailer4:
                return VehicleAddressEnum.Trailer3;
            case Trailer5:
                return VehicleAddressEnum.Trailer4;
            default:
                return VehicleAddressEnum.Global;
        }
    }

    /**
     * Uses default addresses. Every constant has a case, so byte 0 is always set; e.g. EBS21_0300
     * gives Trailer1 in byte 0 and Tractor in byte 1.
     */
    public byte[] FullCode(){
        byte[] retVal = new byte[4];
        retVal[3] = GetCodeStart();
        // Byte 1 is overwritten below for the four codes that carry a second address, the same
        // four whose low byte CheckCode ignores.
        SerializeData.ShortSer(_value,retVal,1);
        switch (this) {
            case EBS11_0200:
                retVal[1] = VehicleAddressEnum.Trailer1.Value();
                retVal[0] = VehicleAddressEnum.Tractor.Value();
                break;
            case EBS12_FEC9:
            case TimeDate_FEE6:
                retVal[0] = VehicleAddressEnum.Tractor.Value();
                break;
            case EBS21_0300:
                retVal[1] = VehicleAddressEnum.Tractor.Value();
                retVal[0] = VehicleAddressEnum.Trailer1.Value();
                break;
            case RGE11_E400:
            case RGE12_8A00:
                retVal[1] = VehicleAddressEnum.Trailer1.Value();
                retVal[0] = VehicleAddressEnum.Tractor.Value();
                break;
            case EBS22_FEC4:
            case EBS23_FEC6:
            case EBS24_FD9A:
            case EBS25_F020:
            case RGE21_E520:
            case RGE22_FE5C:
            case RGE23_FE5E:
            case RGE24_8920:
                retVal[0] = VehicleAddressEnum.Trailer1.Value();
                break;
            case EBS26_F01F:
                retVal[0] = VehicleAddressEnum.Trailer1.Value();
                break;
        }
        return retVal;
    }

    /**
     * True exactly for the five codes whose FullCode() puts Tractor in byte 0.
     */
    public boolean IsTractor(){
        switch (this){
            case EBS11_0200:
            case EBS12_FEC9:
            case RGE11_E400:
            case RGE12_8A00:
            case TimeDate_FEE6:
                return true;
            default:
                return false;
        }
    }


    /**
     * vae replaces the default address: it goes in byte 0 for most codes, in byte 1 for RGE11_E400
     * and RGE12_8A00, and is ignored for TimeDate_FEE6 and EBS26_F01F. EBS11_0200 with Trailer1
     * gives Trailer1 in byte 0 and GetFollowing's Trailer2 in byte 1; with Trailer5, byte 1
     * becomes Global.
     */
    public byte[] FullCode(VehicleAddressEnum vae){
        byte[] retVal = new byte[4];
        retVal[3] = GetCodeStart();
        SerializeData.ShortSer(_value,retVal,1);
        switch (this) {
            case EBS11_0200:
                retVal[1] = GetFollowing(vae).Value();
                retVal[0] = vae.Value();
                break;
            case TimeDate_FEE6:
                retVal[0] = VehicleAddressEnum.Tractor.Value();
                break;
            case EBS21_0300:
                retVal[1] = GetPrec(vae).Value();
                retVal[0] = vae.Value();
                break;
            case RGE11_E400:
            case RGE12_8A00:
                retVal[1] = vae.Value();
                retVal[0] = VehicleAddressEnum.Tractor.Value();
                break;
            case EBS22_FEC4:
            case EBS23_FEC6:
            case EBS24_FD9A:
            case EBS25_F020:
            case RGE21_E520:
            case RGE22_FE5C:
            case RGE23_FE5E:
            case RGE24_8920:
            case EBS12_FEC9:
                retVal[0] = vae.Value();
                break;
            case EBS26_F01F:
                retVal[0] = VehicleAddressEnum.Trailer1.Value();
                break;
        }
        return retVal;
    }

    /**
     * Only RGE11_E400 and RGE12_8A00 use both addresses; every other code delegates to
     * FullCode(Source), ignoring vae.
     */
    public byte[] FullCode(VehicleAddressEnum Source, VehicleAddressEnum vae){
        byte[] retVal = new byte[4];
        if(this == RGE11_E400 || this==RGE12_8A00) {
            retVal[3] = GetCodeStart();
            SerializeData.ShortSer(_value,retVal,1);
            retVal[1] = vae.Value();
            retVal[0] = Source.Value();
            return retVal;
        }
        return FullCode(Source);
    }

    /**
     * 0x0C for three codes and 0x18 for the other twelve; CheckCode tests this byte before the
     * value.
     */
    public byte GetCodeStart(){
        switch (this) {
            case EBS11_0200:
            case EBS21_0300:
            case EBS26_F01F:
                return 0x0C;
            default:
                return 0x18;
        }
    }

    public short Value(){
        return _value;
    }

    public static boolean CheckCode(MsgCodesEnum mce, byte[] data){
        if(data==null || data.length!=4)return false;
        if(data[3]!=mce.GetCodeStart())return false;
        return CheckCode(mce,SerializeData.ShortDeSer(data,1));
    }

    public static boolean CheckCode(MsgCodesEnum mce,short vl){
        switch (mce){
            case EBS11_0200:
            case EBS21_0300:
            case RGE11_E400:
            case RGE12_8A00:
                // Compares only the high byte. The cast is needed because vl is sign-extended:
                // (short)0xE412 masks to int 0xE400, which equals RGE11_E400's negative stored
                // short only after casting back.
                return (short)(vl & 0xFF00)==mce._value;
            default:
                return vl == mce._value;
        }
    }

    /**
     * Each branch tries only the codes with that start byte, three and twelve, so the result
     * equals Value(data) != null.
     */
    public static boolean CheckCode(byte[] data){
        if(data==null || data.length!=4) return false;
        if(data[3]==0x0C){
            if(CheckCode(EBS26_F01F,data))return true;
            if(CheckCode(EBS21_0300,data))return true;
            if(CheckCode(EBS11_0200,data))return true;
        }

        if(data[3]==0x18){
            if(CheckCode(EBS24_FD9A,data))return true;
            if(CheckCode(EBS22_FEC4,data))return true;
            if(CheckCode(EBS23_FEC6,data))return true;
            if(CheckCode(EBS25_F020,data))return true;
            if(CheckCode(EBS12_FEC9,data))return true;
            if(CheckCode(RGE11_E400,data))return true;
            if(CheckCode(RGE12_8A00,data))return true;
            if(CheckCode(RGE21_E520, data))return true;
            if(CheckCode(RGE22_FE5C,data))return true;
            if(CheckCode(RGE23_FE5E,data))return true;
            if(CheckCode(RGE24_8920,data))return true;
            if(CheckCode(TimeDate_FEE6,data))return true;
        }
        return false;
    }

    /**
     * Returns the first constant in declaration order that passes CheckCode, or null for a null,
     * wrong-length or unmatched array.
     */
    public static MsgCodesEnum Value(byte[] data){
        if(data==null || data.length!=4)return null;
        for(MsgCodesEnum mce : MsgCodesEnum.values()){
            if(CheckCode(mce,data)){
                return mce;
            }
        }
        return null;
    }

    /**
     * Ignores the start byte; e.g. 0x0207 returns EBS11_0200 through the masked compare.
     */
    public static MsgCodesEnum Value(short vl){
        for(MsgCodesEnum mce : MsgCodesEnum.values()){
            if(CheckCode(mce,vl)){
                return mce;
            }
        }
        return null;
    }

}
