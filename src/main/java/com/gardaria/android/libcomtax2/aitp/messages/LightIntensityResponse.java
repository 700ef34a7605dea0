/*
 * Represents the OC message, addressed AITP first and PC second, whose body is a single byte read
 * back through getLightLevel. As an IAitpMessage it links to AitpManager: shouldFire tells whether
 * the OnLightIntensityResponseReceived event has any listeners, and fire raises that event with
 * the manager and this message.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class LightIntensityResponse extends ComTax2Message implements IAitpMessage {
    public static String COMMAND = "OC";

    public LightIntensityResponse()
    {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
    }

    public byte getLightLevel()
    {
        // The cast unboxes a Byte, so the level comes back as a signed Java byte, and a raw 200
        // reads as -56.
        return (byte)_fields[0].value;
    }

    @Override
    public void fire(AitpManager manager) {
        manager.OnLightIntensityResponseReceived.fire(manager, this);
    }

    @Override
    public boolean shouldFire(AitpManager manager) {
        return manager.OnLightIntensityResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int version)
    {
        MessageField[] fields = new MessageField[1];
        fields[0] = new MessageField(FieldType.CT2Byte, 1, (byte)0);
        return fields;
    }

    public LightIntensityResponse(ComTax2Message baseMsg) {
        super(baseMsg);
    }

}
