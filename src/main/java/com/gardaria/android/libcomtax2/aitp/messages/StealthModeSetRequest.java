/*
 * Builds the command that sets stealth mode on the AITP device. Its body holds a status byte and,
 * optionally, a duration byte. The constructor that takes a duration passes the body length, 1 or
 * 2, to the base class. getMessageBodyDefinition turns that length into a matching field layout.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

import unnamed.Checks;

public class StealthModeSetRequest extends ComTax2Message {

    public static String COMMAND = "HH";

    public StealthModeSetRequest(short stealthModeStatus) {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);

        // The cast keeps only the low 8 bits of the short. A status of 200 is stored as -56, and
        // 0x1FF is stored as -1.
        _fields[0].value = (byte) stealthModeStatus;
    }

    public StealthModeSetRequest(short stealthModeStatus, Byte IODurationInSeconds) {
        // A null duration gives a body length of 1, so only the status field exists. Any duration
        // gives a body length of 2. The second field is written only in that case.
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), IODurationInSeconds == null ? 1 : 2, DestinationDevices.PC, DestinationDevices.AITP);

        _fields[0].value = (byte) stealthModeStatus;

        if (IODurationInSeconds != null) {
            _fields[1].value = IODurationInSeconds;
        }
    }

    public StealthModeSetRequest(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {

        // Only lengths 1 and 2 have a layout. Field 0 is the status byte in both.
        switch (bodyLength) {
            case 1:
                return new MessageField[]{
                        new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) 0)
                };
            case 2:
                return new MessageField[]{
                        new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) 0),
                        new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) 0)
                };
        }

        // Any other length is passed to Checks.report, and the method then returns null instead of
        // a field array.
        Checks.report("BodyLength %1$d is not supported.", new Object[]{bodyLength});

        return null;
    }
}
