/*
 * Builds the W3 request that asks to read from one device, given an 8-byte ROM code, a 16-bit
 * source address and a 16-bit length. The constructor fills the three body fields, and the getters
 * and setters read and replace them by the same indexes, so the message can be changed after it is
 * built. The 8-byte field matches the size of each entry that
 * OneWireDeviceListResponse.getRomCodeList returns.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class OneWireDeviceReadRequest extends ComTax2Message {
    public static String COMMAND = "W3";

    public OneWireDeviceReadRequest(byte[] romCode, int sourceAddress, int dataLength)
    {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
        // The caller's array is stored itself, not copied, so later changes to it show in the
        // message. Its length is not checked against the 8 bytes the field declares.
        _fields[0].value = romCode;
        _fields[1].value = sourceAddress;
        _fields[2].value = dataLength;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int version) {
        MessageField[] fields = new MessageField[3];
        fields[0] = new MessageField(8, FieldType.CT2ByteArray, new byte[8]);
        fields[1] = new MessageField(2, FieldType.CT2UInt16, 0);
        fields[2] = new MessageField(2, FieldType.CT2UInt16, 0);
        return fields;
    }

    public byte[] getRomCode()
    {
        return (byte[])_fields[0].value;
    }

    public void setRomCode(byte[] value)
    {
        _fields[0].value = value;
    }

    public int getSourceAddress()
    {
        // getSourceAddress and getDataLength unbox an Integer, the same type the constructor and
        // setters store.
        return (int)_fields[1].value;
    }

    public void setSourceAddress(int value)
    {
        _fields[1].value = value;
    }

    public int getDataLength()
    {
        return (int)_fields[2].value;
    }

    public void setDataLength(int value)
    {
        _fields[2].value = value;
    }

    public OneWireDeviceReadRequest(ComTax2Message baseMsg) {
        super(baseMsg);
    }
}
