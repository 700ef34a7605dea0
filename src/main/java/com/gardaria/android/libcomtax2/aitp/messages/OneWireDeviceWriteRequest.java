/*
 * Builds the PC-to-AITP request that writes bytes to a OneWire device. The body holds, in order,
 * an eight-byte device id, a two-byte unsigned start address and the data to write. The
 * constructor and setters store values straight into those slots, and the getters cast them back,
 * so each slot must hold the type its getter casts to.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class OneWireDeviceWriteRequest extends ComTax2Message {
    /*

    Writes data to a OneWire device, identified by its ROM code, starting at the given address.
    */

    public static String COMMAND = "W5";

    public OneWireDeviceWriteRequest(byte[] p_DeviceId, int p_DeviceType, byte[] p_DataToWrite)  {
        super( (byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);

        // Indexes follow the order in getMessageBodyDefinition and rely on the base constructor
        // having already filled _fields.
        this._fields[0].value = p_DeviceId;
        // The int argument is stored in the start-address slot, which getStartAddress reads back.
        this._fields[1].value = p_DeviceType;
        this._fields[2].value = p_DataToWrite;
    }

    public byte[] getData() {
        return (byte[])_fields[2].value;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int p_DeviceType) {
        return new MessageField[] {
                new MessageField(8, FieldType.CT2ByteArray, new byte[8]), // Device Id
                new MessageField(2, FieldType.CT2UInt16, 0), // Start Address
                new MessageField(1, 1, 8192, FieldType.CT2ByteArray, new byte[1])
        };
    }

    public byte[] getRomCode() {
        return (byte[])_fields[0].value;
    }

    public int getStartAddress() {
        // Throws ClassCastException if the slot holds anything other than an Integer.
        return (Integer)_fields[1].value;
    }

    public void setData(byte[] dataToWrite) {
        _fields[2].value = dataToWrite;
    }

    public void setRomCode(byte[] romCode) {
        _fields[0].value = romCode;
    }

    public void setStartAddress(int startAddress) {
        _fields[1].value = startAddress;
    }

    public OneWireDeviceWriteRequest(ComTax2Message message) {
        super(message);
    }
}
