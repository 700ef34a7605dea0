/*
 * Builds the "VK" message in the PC-to-taximeter direction, using the same code as
 * VirtualKeystrokesOpResponse with the devices swapped. The body has two bytes, an operation and a
 * parameter, which the getters and setters read and write directly in _fields.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class VirtualKeystrokesSendOp extends ComTax2Message {
    public static String COMMAND = "VK";

    public VirtualKeystrokesSendOp(ComTax2Message original) {
        super(original);
    }

    public VirtualKeystrokesSendOp(byte taximeterOp, byte parameter) {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);

        // Slot 0 holds the operation and slot 1 the parameter, replacing the defaults of 0 and
        // 0xff.
        _fields[0].value = taximeterOp;
        _fields[1].value = parameter;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int mesLenghtWithoutChkSum) {
        return new MessageField[]{
                new MessageField<>(FieldType.CT2Byte, 1, (byte) 0),
                new MessageField<>(FieldType.CT2Byte, 1, (byte) 0xff),
        };
    }

    public byte getParameter() {
        // The cast to Byte holds while slot 1 contains a Byte, as the constructor, the setter and
        // the default all store.
        return (Byte) _fields[1].value;
    }

    public byte getTaximeterOP() {
        return (Byte) _fields[0].value;
    }

    public void setParameter(byte val) {
        _fields[1].value = val;
    }

    public void setTaximeterOP(byte val) {
        _fields[0].value = val;
    }
}
