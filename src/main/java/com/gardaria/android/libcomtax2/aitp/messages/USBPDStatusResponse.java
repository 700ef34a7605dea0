/*
 * Represents the AITP device's "U3" reply carrying USB-PD status. The ten-byte body holds a
 * one-byte flag set, two 4-byte integers and a one-byte mode. getUSBPDStatus turns these
 * positional fields into a USBPDStatus object once and keeps it. shouldFire and fire route the
 * message to the manager's USB-PD status event.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.aitp.objects.USBModeEnum;
import com.gardaria.android.libcomtax2.aitp.objects.USBPDStatus;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * This class represents an answer for USBPDStatusRequest containing USB-PD status.
 */
public class USBPDStatusResponse extends ComTax2Message implements IAitpMessage {
    public static String COMMAND = "U3";

    /**
     * This class represents an answer for USBPDStatusRequest containing USB-PD status.
     */
    public USBPDStatusResponse() {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
    }

    public USBPDStatusResponse(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int size) {
        return new MessageField[]{
                new MessageField<Integer>(1,
                        FieldType.CT2Byte,
                        Integer.valueOf(0)),
                new MessageField<Integer>(    4,
                        FieldType.CT2Int32,
                        Integer.valueOf(0)),
                new MessageField<Integer>(    4,
                        FieldType.CT2Int32,
                        Integer.valueOf(0)),
                new MessageField<Integer>(1,
                        FieldType.CT2Byte,
                        Integer.valueOf(0))
        };
    }
    /**
     * Cache for getUSBPDStatus, which stays null until the first call.
     */
    private USBPDStatus _usbStatus = null;
    public USBPDStatus getUSBPDStatus() {
        // The object is built only on the first call, and later calls return the same object.
        // Changes one caller makes through it are seen by every other caller, and later edits to
        // _fields are not picked up.
        if (_usbStatus == null)
        {
            _usbStatus = new USBPDStatus();
            // The flag byte at index 0 is applied as a mask onto StatusFlags. Indexes 1 and 2 go
            // into the voltage and current members, and index 3 gives the mode through
            // USBModeEnum.Value.
            _usbStatus.StatusFlags.MaskSet((Byte) _fields[0].value);
            _usbStatus.USBVoltage_mV = (Integer) _fields[1].value;
            _usbStatus.USBCurrent_mA = (Integer) _fields[2].value;
            _usbStatus.USBMode = USBModeEnum.Value((Byte) _fields[3].value);
        }

        return _usbStatus;
    }

    @Override
    public boolean shouldFire(AitpManager aitpManager) {
        return aitpManager.OnUSBPDStatusResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public void fire(AitpManager aitpManager) {
        aitpManager.OnUSBPDStatusResponseReceived.fire(aitpManager, this);
    }
}
