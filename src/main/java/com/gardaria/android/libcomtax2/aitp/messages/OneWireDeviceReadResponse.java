/*
 * Models the AITP's reply to a OneWire device read, sent from the AITP to the PC. Its body holds a
 * status byte, an eight-byte device id and a block of read data. getReadResult wraps these three
 * field values in a OneWireData on first use and then reuses it. shouldFire reports whether the
 * manager's read-response event has listeners, and fire passes the message to that event.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.aitp.objects.OneWireData;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class OneWireDeviceReadResponse extends ComTax2Message implements IAitpMessage {
    /*

    Response from the AITP device after a OneWire device read is performed.
    */

    public static String COMMAND = "W4";
    /**
     * Built lazily by getReadResult and never reset in this class, so field values changed after
     * the first call are not reflected in it.
     */
    private OneWireData _oneWireData = null;

    public OneWireDeviceReadResponse(String command)  {
        // The two command bytes are the first two characters of the string, each narrowed to a
        // byte. A string shorter than two characters throws StringIndexOutOfBoundsException.
        super( (byte) command.charAt(0), (byte) command.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
    }

    @Override
    public void fire(AitpManager aitpManager) {
        aitpManager.OnOneWireDeviceReadResponseReceived.fire(aitpManager, this);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int p_DeviceType) {
        // The field order fixes the indexes getReadResult reads: 0 is the status, 1 the device id
        // and 2 the read data, which defaults to an empty array.
        return new MessageField[] {
                new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0x05), //Status Code
                new MessageField<>(8, FieldType.CT2ByteArray, new byte[8]), // Device Id
                new MessageField<>(0, 0, 8192, FieldType.CT2ByteArray, new byte[0]) // Read Data
        };
    }

    public OneWireData getReadResult() {
        if (_oneWireData == null)  {
            _oneWireData = new OneWireData((Byte)_fields[0].value, (byte[])_fields[1].value, (byte[]) _fields[2].value);
        }
        return _oneWireData;
    }

    @Override
    public boolean shouldFire(AitpManager aitpManager) {
        return aitpManager.OnOneWireDeviceReadResponseReceived.getRegisteredListenersCount() > 0;
    }

    public OneWireDeviceReadResponse(ComTax2Message message) {
        super(message);
    }
}
