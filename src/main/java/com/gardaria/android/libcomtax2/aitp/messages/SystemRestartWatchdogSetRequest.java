/*
 * Builds a command carrying one byte that sets a restart watchdog time in seconds. The constructor
 * accepts only values that fit an unsigned byte. It stores the value into the single body field
 * defined by getMessageBodyDefinition.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

import unnamed.Report;

public class SystemRestartWatchdogSetRequest extends ComTax2Message {

    public static String COMMAND = "SR";

    public SystemRestartWatchdogSetRequest(short seconds) {
        super((byte) COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);

        // The bounds 0 to 255 keep the unsigned meaning before the cast. 255 is stored as the byte
        // -1, which is 0xFF on the wire.
        if (seconds >= 0 && seconds <= 255){
            _fields[0].value = (byte)seconds;
        } else {

            Report.fail("Argument 'seconds' is outside of the allowed range (from 0 to 255)");
            // out-of-range values never produce a message
            throw null;
        }
    }

    public SystemRestartWatchdogSetRequest(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        return new MessageField[] { new MessageField<Byte>(FieldType.CT2Byte, 1, (byte)0)};
    }

}
