/*
 * Decodes the Q8 message from the taximeter to the PC that reports which display block was
 * pressed. Its body is one byte, which is turned into a MIDTaximeterBlocks on the first call to
 * getPressedBlock and cached afterwards. fire passes the message to
 * OnMIDTaximeterDisplayPressedResponseReceived, and shouldFire reports whether that event has any
 * listener.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.MIDTaximeterBlocks;

public class MIDTaximeterDisplayPressedResponse extends ComTax2Message implements ITaximeterMessage
{
    public static final String COMMAND = "Q8";

    /**
     * Stays null until getPressedBlock first runs.
     */
    private MIDTaximeterBlocks _pressedBlock;

    public MIDTaximeterDisplayPressedResponse()
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public MIDTaximeterDisplayPressedResponse(ComTax2Message message)
    {
        super(message);
    }

    public MIDTaximeterBlocks getPressedBlock()
    {
        if (_pressedBlock == null)
        {
            // Maps the raw byte back to a block through MIDTaximeterBlocks.getValue; if that
            // lookup returns null, it is repeated on each later call.
            _pressedBlock = MIDTaximeterBlocks.getValue((Byte) _fields[0].value);
        }
        return _pressedBlock;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength)
    {
        return new MessageField[] { new MessageField<Integer>(1, FieldType.CT2Byte, 0) };
    }

    @Override
    public void fire(TaximeterManager manager)
    {
        manager.OnMIDTaximeterDisplayPressedResponseReceived.fire(manager, this);
    }

    @Override
    public boolean shouldFire(TaximeterManager manager)
    {
        return manager.OnMIDTaximeterDisplayPressedResponseReceived.getRegisteredListenersCount() > 0;
    }
}
