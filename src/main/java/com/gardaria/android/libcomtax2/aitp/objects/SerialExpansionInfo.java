/*
 * Describes one serial expansion by index, a decoded type and a raw option character.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

public class SerialExpansionInfo
{
    private int _index;
    private SerialExpansionTypes _type;
    private char _option;

    public SerialExpansionInfo(int index, char type, char option)
    {
        _index = index;
        // An unlisted type character makes SerialExpansionTypes.getValue return null, so getType
        // can then return null.
        _type = SerialExpansionTypes.getValue(type);
        _option = option;
    }

    public int getIndex() {
        return _index;
    }

    public char getOption() {
        return _option;
    }

    public SerialExpansionTypes getType() {
        return _type;
    }
}
