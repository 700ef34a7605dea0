/*
 * Decodes the Q9 message from the taximeter to the PC that carries text shown on the display. The
 * body is read as 21 fields, and on first use getDisplayText hands them all to
 * DisplayText.fromMIDTaximeterDisplayTextResponse and caches the result. fire and shouldFire
 * connect the message to the manager's OnMIDTaximeterDisplayTextResponseReceived event.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.DisplayText;

public class MIDTaximeterDisplayTextResponse extends ComTax2Message implements ITaximeterMessage
{
    public static final String COMMAND = "Q9";

    /**
     * Null until getDisplayText first runs; after that the same DisplayText is kept for later
     * calls.
     */
    private DisplayText _text;

    public MIDTaximeterDisplayTextResponse()
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public MIDTaximeterDisplayTextResponse(ComTax2Message message)
    {
        super(message);
    }

    public DisplayText getDisplayText()
    {
        if (_text == null)
        {
            // The conversion receives the raw field array, so it relies on the field order set in
            // getMessageBodyDefinition.
            _text = DisplayText.fromMIDTaximeterDisplayTextResponse(_fields);
        }
        return _text;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength)
    {
        // The body has seven groups, each a byte array followed by two single bytes, with array
        // sizes 16, 16, 32, 32, 12, 12 and 12. That makes 132 array bytes plus 14 single bytes,
        // 146 bytes in all. Reordering or resizing any group shifts every later field that
        // DisplayText reads.
        return new MessageField[]
                {
                        new MessageField<>(16, FieldType.CT2ByteArray, new byte[16]),
                        new MessageField<>(1, FieldType.CT2Byte, 0),
                        new MessageField<>(1, FieldType.CT2Byte, 0),
                        new MessageField<>(16, FieldType.CT2ByteArray, new byte[16]),
                        new MessageField<>(1, FieldType.CT2Byte, 0),
                        new MessageField<>(1, FieldType.CT2Byte, 0),
                        new MessageField<>(32, FieldType.CT2ByteArray, new byte[32]),
                        new MessageField<>(1, FieldType.CT2Byte, 0),
                        new MessageField<>(1, FieldType.CT2Byte, 0),
                        new MessageField<>(32, FieldType.CT2ByteArray, new byte[32]),
                        new MessageField<>(1, FieldType.CT2Byte, 0),
                        new MessageField<>(1, FieldType.CT2Byte, 0),
                        new MessageField<>(12, FieldType.CT2ByteArray, new byte[12]),
                        new MessageField<>(1, FieldType.CT2Byte, 0),
                        new MessageField<>(1, FieldType.CT2Byte, 0),
                        new MessageField<>(12, FieldType.CT2ByteArray, new byte[12]),
                        new MessageField<>(1, FieldType.CT2Byte, 0),
                        new MessageField<>(1, FieldType.CT2Byte, 0),
                        new MessageField<>(12, FieldType.CT2ByteArray, new byte[12]),
                        new MessageField<>(1, FieldType.CT2Byte, 0),
                        new MessageField<>(1, FieldType.CT2Byte, 0)
                };
    }

    @Override
    public void fire(TaximeterManager manager)
    {
        manager.OnMIDTaximeterDisplayTextResponseReceived.fire(manager, this);
    }

    @Override
    public boolean shouldFire(TaximeterManager manager)
    {
        // True only when at least one listener is registered on
        // OnMIDTaximeterDisplayTextResponseReceived.
        return manager.OnMIDTaximeterDisplayTextResponseReceived.getRegisteredListenersCount() > 0;
    }
}
