/*
 * Builds the PC-to-AITP request carrying two boolean flags, stored in that order: the first
 * disables the speaker and the second disables enhancements.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class SpeakerDisableEnhRequest extends ComTax2Message {
    /*

    Disables the AITP speaker and enhancements (there is a field for both)
    */

    public static String COMMAND = "MU";

    public SpeakerDisableEnhRequest(boolean disable, boolean disableEnh)  {
        // Shares its command pair with SpeakerDisableRequest. Only the body tells them apart, and
        // here it has two boolean fields rather than one.
        super( (byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.AITP);

        this._fields[0].value = disable;
        this._fields[1].value = disableEnh;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int p_DeviceType) {
        return new MessageField[] {
                new MessageField(FieldType.CT2Bool, 1, false),
                new MessageField(FieldType.CT2Bool, 1, false)
        };
    }

    /**
     * Wraps an already received message through the base constructor instead of building a new
     * one.
     */
    public SpeakerDisableEnhRequest(ComTax2Message message) {
        super(message);
    }
}
