/*
 * Request from the PC to the AITP under command "E3" that can carry one byte of alarm flags. The
 * no-argument constructor leaves the body empty. The AlarmFlags constructor asks the base for a
 * body with an extra integer argument and then stores the flags' value in its single field.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.objects.AlarmFlags;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class AlarmEnableRequest extends ComTax2Message
{
    static public String COMMAND = "E3";

    public AlarmEnableRequest()
    {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);
    }

    public AlarmEnableRequest(ComTax2Message message)
    {
        super(message);
    }

    public AlarmEnableRequest(AlarmFlags alarmStatus)
    {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), 1, DestinationDevices.PC, DestinationDevices.AITP);
        // Writing _fields[0] needs the one-field layout, which getMessageBodyDefinition returns
        // only for a nonzero code; with code 0 there would be no field to write.
        _fields[0].value = alarmStatus.getValue();
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int codeUnused)
    {
        // Despite its name, the parameter selects the layout: 0 gives an empty body, and any other
        // value gives one byte field holding the bitmask.
        if (codeUnused == 0)
        {
            return new MessageField[0] /*being no parameters on this message i return an empty array*/;
        }
        else {
            return new MessageField[]{
                    new MessageField<>(FieldType.CT2Byte, 1, (byte) 0x00),    // bitMask
            };
        }
    }
}
