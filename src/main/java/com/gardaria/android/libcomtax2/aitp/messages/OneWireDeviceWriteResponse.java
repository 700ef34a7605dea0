/*
 * Models the AITP's reply to a OneWire write, sent from the AITP to the PC. Its body is only a
 * status byte and an eight-byte device id. getReadResult packs these into a OneWireData with no
 * data part and caches it. fire hands the message to the manager's write-response event, and
 * shouldFire checks whether that event has listeners.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.aitp.objects.OneWireData;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class OneWireDeviceWriteResponse extends ComTax2Message implements IAitpMessage {
    /*

    Response from the AITP device after a OneWireDeviceWriteRequest is performed.
    */

    public static String COMMAND = "W6";
    /**
     * Filled on the first getReadResult call and kept afterwards, so later changes to _fields do
     * not reach it.
     */
    private OneWireData _oneWireData = null;

    public OneWireDeviceWriteResponse(String command)  {
        // The command bytes come from the first two characters of the argument, narrowed to bytes,
        // so the string needs at least two characters.
        super( (byte) command.charAt(0), (byte) command.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
    }

    @Override
    public void fire(AitpManager aitpManager) {
        aitpManager.OnOneWireDeviceWriteResponseReceived.fire(aitpManager, this);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int dataLength) {
        return new MessageField[] {
                new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0x05), //Status Code
                new MessageField<byte[]>(8, FieldType.CT2ByteArray, new byte[8]) // Device Id
        };
    }


    public OneWireData getReadResult() {
        if (_oneWireData == null)  {
            // Passes null as the data, since this reply has no data field.
            _oneWireData = new OneWireData((Byte)_fields[0].value, (byte[])_fields[1].value, null);
        }
        return _oneWireData;
    }

    @Override
    public boolean shouldFire(AitpManager aitpManager) {
        return aitpManager.OnOneWireDeviceWriteResponseReceived.getRegisteredListenersCount() > 0;
    }

    public OneWireDeviceWriteResponse(ComTax2Message message) {
        super(message);
    }
}
