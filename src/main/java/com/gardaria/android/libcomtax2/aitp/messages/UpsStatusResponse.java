/*
 * Represents the AITP device's "UP" reply with UPS state. The six-byte body is a flag byte, two
 * unsigned 16-bit values and a charging-status byte. Each boolean getter passes the flag byte with
 * one mask constant to is. getBatteryVoltage returns the first 16-bit value, and getChargingStatus
 * maps the last byte through UpsChargingStatuses. shouldFire and fire route the message to the
 * manager's UPS status event.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.aitp.objects.UpsChargingStatuses;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * This class represents an answer for UpsStatusRequest containing UPS status.
 */
public class UpsStatusResponse extends ComTax2Message implements IAitpMessage {
    public static String COMMAND = "UP";
    /**
     * These are single-bit masks over the flag byte at index 0: bit 0 is 1, bit 1 is 2 and bit 2
     * is 4. For a flag byte of 5, the bits under masks 1 and 4 are set and the bit under mask 2 is
     * clear.
     */
    private static final int MASK_UPS_CONNECTED = 1<<0;
    private static final int MASK_MAIN_BATTERY_CONNECTED = 1<<1;
    private static final int MASK_POWERCUT_WARNING = 1<<2;
    private static final int MASK_UNUSED_4 = 1<<3;
    private static final int MASK_UNUSED_5 = 1<<4;
    private static final int MASK_UNUSED_6 = 1<<5;
    private static final int MASK_UNUSED_7 = 1<<6;
    private static final int MASK_UNUSED_8 = 1<<7;

    /**
     * This class represents an answer for UpsStatusRequest containing UPS status.
     */
    public UpsStatusResponse()
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
    }

    public UpsStatusResponse(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int size) {
        return new MessageField[] {
            new MessageField<Byte>(
                FieldType.CT2Byte,
                1,
                Byte.valueOf((byte)0)),
            new MessageField<Integer>(
                FieldType.CT2UInt16,
                2,
                Integer.valueOf(0)),
            new MessageField<Integer>(
                FieldType.CT2UInt16,
                2,
                Integer.valueOf(0)),
            new MessageField<Byte>(
                FieldType.CT2Byte,
                1,
                Byte.valueOf((byte)0)),
        };
    }

    /**
     * Returns if UPS battery is connected.
     *
     * @return
     * boolean
     */
    public boolean isBatteryConnected()
    {
        // Uses bit 0, with mask 1.
        return is((Byte)_fields[0].value, MASK_UPS_CONNECTED);
    }
    
    /**
     * Returns if mains power is connected.
     *
     * @return
     * boolean
     */
    public boolean isMainPowerConnected()
    {
        // Uses bit 1, with mask 2.
        return is((Byte)_fields[0].value, MASK_MAIN_BATTERY_CONNECTED);
    }
    
    /**
     * Returns if UPS unit has detected power cut.
     *
     * @return
     * boolean
     */
    public boolean isPowerCutWarning()
    {
        // Uses bit 2, with mask 4.
        return is((Byte)_fields[0].value, MASK_POWERCUT_WARNING);
    }
    
    /**
     * Returns battery voltage.
     *
     * @return
     * int
     */
    public int getBatteryVoltage()
    {
        // Reads index 1, the first unsigned 16-bit field, which is declared with an Integer
        // default so values up to 65535 fit. The cast unboxes it.
        return (int)_fields[1].value;
    }
    
    /**
     * Returns charging status
     *
     * @return
     * UpsChargingStatuses
     */
    public UpsChargingStatuses getChargingStatus()
    {
        // Maps index 3, the last byte of the body, through UpsChargingStatuses.getValue.
        return UpsChargingStatuses.getValue((Byte)_fields[3].value);
    }

    @Override
    public boolean shouldFire(AitpManager aitpManager) {
        return aitpManager.OnUpsStatusResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public void fire(AitpManager aitpManager) {
        aitpManager.OnUpsStatusResponseReceived.fire(aitpManager, this);
    }
}
