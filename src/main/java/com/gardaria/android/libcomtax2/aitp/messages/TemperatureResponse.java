/*
 * Models the temperature notification sent under command "FS", with the device pair given as AITP
 * then PC, the reverse of the request classes. The body is two signed one-byte fields, which
 * getTemperature and getTemperatureThreshold read by position. shouldFire and fire link the
 * message to the AITP manager's temperature event. The first reports whether any listener is
 * registered, and the second hands this message to those listeners.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * This class represents a notification of temperatures
 */
public class TemperatureResponse extends ComTax2Message implements IAitpMessage {
    public static String COMMAND = "FS";

    /**
     * This class represents a notification of temperatures
     */
    public TemperatureResponse()
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
    }

    public TemperatureResponse(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int size) {
        // Index 0 holds the temperature and index 1 the threshold. Both getters depend on this
        // order, and the body is two bytes long.
        return new MessageField[] {
            new MessageField<Byte>(FieldType.CT2SByte, 1, Byte.valueOf((byte)0)),
            new MessageField<Byte>(FieldType.CT2SByte, 1, Byte.valueOf((byte)0)),
        };
    }

    /**
     * Return the temperature within unit.
     *
     * @return
     * byte
     */
    public byte getTemperature() {
        // The value is returned as a Java byte, so it lies in the range -128 to 127.
        return (byte)_fields[0].value;
    }

    /**
     * Return the temperature threshold within unit.
     *
     * @return
     * byte
     */
    public byte getTemperatureThreshold() {
        return (byte)_fields[1].value;
    }

    @Override
    public boolean shouldFire(AitpManager aitpManager) {
        // Returns false when the listener count is zero, so a caller can skip fire when nobody is
        // listening.
        return aitpManager.OnTemperatureResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public void fire(AitpManager aitpManager) {
        // Passes the manager as the sender and this message as the payload.
        aitpManager.OnTemperatureResponseReceived.fire(aitpManager, this);
    }

}
