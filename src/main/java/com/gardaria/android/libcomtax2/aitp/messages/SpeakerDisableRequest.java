/*
 * Builds the PC-to-AITP request that carries a single boolean flag for disabling the speaker.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class SpeakerDisableRequest extends ComTax2Message {
    /*

    Disables the AITP speaker
    */

    public static String COMMAND = "MU";

    public SpeakerDisableRequest(boolean disable)  {
        super( (byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);

        // The flag goes into the only body field, at index 0.
        this._fields[0].value = disable;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int p_DeviceType) {
        return new MessageField[] {
                new MessageField(FieldType.CT2Bool, 1, false)
        };
    }

    /**
     * Wraps an already received message through the base constructor instead of building a new
     * one.
     */
    public SpeakerDisableRequest(ComTax2Message message) {
        super(message);
    }
}
