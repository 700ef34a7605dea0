package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * The PC module send messages only about supported types in order to save taxi ICCU bandwidth
 * NOTE: If PC module does not support currency time protocol version 2, then it maintains compatibility
 * with traditional currency time protocol (version 1).
 */
public class PreferredMessagesSet extends ComTax2Message
{
    public static String COMMAND = "FX";

    public PreferredMessagesSet(byte enableGPSMessages, byte currencyTimeProtocolVersion)
    {
        // Sent from the PC to the taximeter. Both arguments are stored as given; nothing here
        // limits them to the 0/1 and 1/2 values noted in the definition.
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
        this._fields[0].value = enableGPSMessages;                    //Enable GPS (and daughter) messages
        this._fields[1].value = currencyTimeProtocolVersion;        //Currency/Time protocol version
    }

    public PreferredMessagesSet(ComTax2Message originalMessage)
    {
        super(originalMessage);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int companyId)
    {
        // This definition passes the field type first, unlike the other messages, which put the
        // number first.
        return new MessageField[]{
                /*0*/	new MessageField<>(FieldType.CT2Byte, 1, (byte) 0),    //(0 - no), (1 - yes)
                /*1*/	new MessageField<>(FieldType.CT2Byte, 1, (byte) 0)     //1 or 2
        };
    }
}
