/*
 * Models a two-byte message received from the AITP device that reports a change on its digital
 * inputs. It decodes named input flags from one of those bytes. Body field 0 holds the byte of
 * inputs that triggered the message and field 1 holds the current input values. Every flag getter
 * reads only field 1. The fire and shouldFire pair hands a decoded message to the listeners
 * registered on the manager's OnSpecialIOTriggeredReceived event.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.aitp.objects.AitpDigitalInputs;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class SpecialIOTriggered extends ComTax2Message implements IAitpMessage {

    public static String COMMAND = "SV";

    public SpecialIOTriggered() {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
    }

    public SpecialIOTriggered(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        // The body layout is fixed at two one-byte fields defaulting to 0, whatever bodyLength is.
        // The getters depend on this order: index 0 is the triggered-input byte and index 1 is the
        // values byte.
        return new MessageField[] { new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) 0),
                new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) 0)};
    }

    public byte getDigitalIOValues() { return (byte)_fields[1].value; }
    public byte getTriggeredDigitalIO() {return (byte)_fields[0].value; }

    public boolean getIgnition()
    {
        byte digitalIOValues = ((byte)_fields[1].value);
        // Each flag getter masks the values byte with one AitpDigitalInputs value and compares the
        // result to that same value. A flag spanning several bits is therefore true only when all
        // of its bits are set. For example, a byte of 0x05 with a flag of 0x04 gives 0x04, which
        // is true.
        return (digitalIOValues & AitpDigitalInputs.Ignition.getValue()) == AitpDigitalInputs.Ignition.getValue();
    }

    public boolean getPanic()
    {
        byte digitalIOValues = ((byte)_fields[1].value);
        return (digitalIOValues & AitpDigitalInputs.Panic.getValue()) == AitpDigitalInputs.Panic.getValue();
    }

    public boolean getRing()
    {
        byte digitalIOValues = ((byte)_fields[1].value);
        return (digitalIOValues & AitpDigitalInputs.Ring.getValue()) == AitpDigitalInputs.Ring.getValue();
    }

    public boolean getInput_2()
    {
        byte digitalIOValues = ((byte)_fields[1].value);
        return (digitalIOValues & AitpDigitalInputs.Input_2.getValue()) == AitpDigitalInputs.Input_2.getValue();
    }

    public boolean getHookSwitch()
    {
        byte digitalIOValues = ((byte)_fields[1].value);
        return (digitalIOValues & AitpDigitalInputs.HookSwitch.getValue()) == AitpDigitalInputs.HookSwitch.getValue();
    }

    public boolean getUpsNotCommunicating()
    {
        byte digitalIOValues = ((byte)_fields[1].value);
        return (digitalIOValues & AitpDigitalInputs.UpsNotCommunicating.getValue()) == AitpDigitalInputs.UpsNotCommunicating.getValue();
    }

    public boolean getUpsPowerDisconnected()
    {
        byte digitalIOValues = ((byte)_fields[1].value);
        return (digitalIOValues & AitpDigitalInputs.UpsPowerDisconnected.getValue()) == AitpDigitalInputs.UpsPowerDisconnected.getValue();
    }

    public boolean getAllDisconnected()
    {
        byte digitalIOValues = ((byte)_fields[1].value);
        return (digitalIOValues & AitpDigitalInputs.AllDisconnected.getValue()) == AitpDigitalInputs.AllDisconnected.getValue();
    }


    @Override
    public void fire(AitpManager aitpManager) {

        aitpManager.OnSpecialIOTriggeredReceived.fire(aitpManager, this);
    }

    @Override
    public boolean shouldFire(AitpManager aitpManager) {

        // Returns true only when at least one listener is registered. A dispatcher can use this to
        // skip fire, which passes the manager and this message to those listeners.
        return (aitpManager.OnSpecialIOTriggeredReceived.getRegisteredListenersCount() > 0);
    }
}
