/*
 * Builds the "KP" message, tagged with devices PC then TAX. It carries one button-mask byte,
 * stored as the raw ButtonMask of a TaximeterButtons object.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.objects.TaximeterButtons;

public class KeyPress extends ComTax2Message {

    public static String COMMAND = "KP";

    public TaximeterButtons getTaximeterButtons() {
        // Wraps the stored byte in a new TaximeterButtons on each call. Changing the returned
        // object does not change the message unless it is passed back through setTaximeterButtons.
        return new TaximeterButtons(((Byte) _fields[0].value).byteValue());
    }

    public void setTaximeterButtons(TaximeterButtons taximeterButtons) {
        // Stores only the mask byte, not the TaximeterButtons object.
        _fields[0].value = taximeterButtons.ButtonMask;
    }

    public KeyPress(TaximeterButtons taximeterButtons) {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
        _fields[0].value = taximeterButtons.ButtonMask;
    }

    public KeyPress(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int messageLength) {
        return new MessageField[] {
                // Buttons mask
                new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) 0), };
    }
}
