/*
 * Builds the "TO" message the PC sends to the taximeter to set an odometer trigger time and an
 * odometer-reset flag. The body has two fields: a 2-byte unsigned trigger time at index 0 and a
 * 1-byte boolean at index 1. The constructor, getters and setters all read and write those two
 * slots of the inherited _fields array, so their indices must match getMessageBodyDefinition.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class OdometerTriggerSetRequest extends ComTax2Message {
    public final static String COMMAND = "TO";

    /**
     * The argument order is the reverse of the body order: resetOdometer goes to field 1 and
     * triggerTime goes to field 0.
     */
    public OdometerTriggerSetRequest(boolean resetOdometer, int triggerTime) {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);

        _fields[0].value = triggerTime;
        _fields[1].value = resetOdometer;
    }

    public OdometerTriggerSetRequest(ComTax2Message raw) {
        super(raw);
    }

    public boolean getResetOdometer() {
        return (Boolean) _fields[1].value;
    }

    public int getTriggerTime() {
        return (int) _fields[0].value;
    }

    public void setResetOdometer(boolean resetOdometer) {
        _fields[1].value = resetOdometer;
    }

    public void setTriggerTime(int triggerTime) {
        _fields[0].value = triggerTime;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int messageTypeKey) {
        // Index order here is the order the fields have in the body.
        MessageField[] fields = new MessageField[2];
        fields[0] = new MessageField<Integer>(FieldType.CT2UInt16, 2, 0);
        fields[1] = new MessageField<Boolean>(FieldType.CT2Bool, 1, false);
        return fields;
    }
}
