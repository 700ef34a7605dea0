/*
 * Carries the AITP device's reply with the current USB mode, using the same "DB" command bytes as
 * the request and set-request classes. getUSBMode turns the single unsigned byte of the body into
 * a USBModes value. shouldFire and fire send the message to the manager's USB mode event, but only
 * when that event has listeners.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.aitp.objects.USBModes;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * This class represents an answer for USBModeRequest containing current usb mode.
 */
public class USBModeResponse extends ComTax2Message implements IAitpMessage {
    public static String COMMAND = "DB";

    /**
     * This class represents an answer for USBModeRequest containing current usb mode.
     */
    public USBModeResponse()
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
    }

    public USBModeResponse(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int size) {
        return new MessageField[] {
                new MessageField<Byte>(FieldType.CT2Byte, 1, Byte.valueOf((byte)0)),
        };
    }

    /**
     * Returns USBMode object containing USB mode. 
     *
     * @return
     * USBModes
     */
    public USBModes getUSBMode()
    {
        // Each call unboxes index 0 as a Byte and maps it through USBModes.getValue again, since
        // nothing is cached.
        return USBModes.getValue((Byte)_fields[0].value);

    }

    @Override
    public boolean shouldFire(AitpManager aitpManager) {
        // Returns false when no listener is registered, so the caller can skip fire.
        return aitpManager.OnUSBModeResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public void fire(AitpManager aitpManager) {
        aitpManager.OnUSBModeResponseReceived.fire(aitpManager, this);
    }    
}
