package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.aitp.objects.AitpDigitalInputs;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/**
 * Each flag getter tests one AitpDigitalInputs mask against the same status byte.
 */
public class SpecialIOStatusResponse extends ComTax2Message implements IAitpMessage {
    /*

    Response to SpecialIOStatusRequest call, returns a bitmask showing which inputs are on and off.
    */

    public static String COMMAND = "SP";

    public SpecialIOStatusResponse()  {
        super( (byte) SpecialIOStatusResponse.COMMAND.charAt(0), (byte) SpecialIOStatusResponse.COMMAND.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
    }

    @Override
    public void fire(AitpManager aitpManager) {
        aitpManager.OnSpecialIOStatusResponseReceived.fire(aitpManager, this);
     }

    /**
     * Returns true if ALL special digital inputs are disconnected.
     */
    public boolean getAllDisconnected() {
        // Compares with the mask itself rather than zero, so every bit of the mask must be set.
        // With a two-bit mask and one bit set, the result is false.
        return (((byte)_fields[0].value & AitpDigitalInputs.AllDisconnected.getValue()) == AitpDigitalInputs.AllDisconnected.getValue());
    }

    public byte getDigitalIOStatus() {
        return (Byte) _fields[0].value;
    }

    /**
     * Returns true if hook switch is on.
     */
    public boolean getHookSwitch() {
        // The cast unboxes a Byte; a value of any other type throws ClassCastException.
        return (((byte)_fields[0].value & AitpDigitalInputs.HookSwitch.getValue()) == AitpDigitalInputs.HookSwitch.getValue());
    }

    /**
     * Returns true if the automobile ignition is on.
     */
    public boolean getIgnition() {
        return (((byte)_fields[0].value & AitpDigitalInputs.Ignition.getValue()) == AitpDigitalInputs.Ignition.getValue());
    }

    /**
     * Returns true if encoder input is on.   The actual meaning (if any) is specific to the application it is running.
     */
    public boolean getInput_2() {
        return (((byte)_fields[0].value & AitpDigitalInputs.Input_2.getValue()) == AitpDigitalInputs.Input_2.getValue());
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int p_DeviceType) {
        return new MessageField[] {
                new MessageField(FieldType.CT2Byte, 1, (byte)(0))
        };
    }

    /**
     * Returns true if panic button is pressed.
     */
    public boolean getPanic() {
        return (((byte)_fields[0].value & AitpDigitalInputs.Panic.getValue()) == AitpDigitalInputs.Panic.getValue());
    }

    /**
     * Returns true if the telephone is ringing.
     */
    public boolean getRing() {
        return (((byte)_fields[0].value & AitpDigitalInputs.Ring.getValue()) == AitpDigitalInputs.Ring.getValue());
    }

    /**
     * True only when all bits of the UpsNotCommunicating mask are set.
     */
    public boolean getUpsNotCommunicating() {
        return (((byte)_fields[0].value & AitpDigitalInputs.UpsNotCommunicating.getValue()) == AitpDigitalInputs.UpsNotCommunicating.getValue());
    }

    /**
     * True only when all bits of the UpsPowerDisconnected mask are set.
     */
    public boolean getUpsPowerDisconnected() {
        return (((byte)_fields[0].value & AitpDigitalInputs.UpsPowerDisconnected.getValue()) == AitpDigitalInputs.UpsPowerDisconnected.getValue());
    }

    @Override
    public boolean shouldFire(AitpManager aitpManager) {
        return aitpManager.OnSpecialIOStatusResponseReceived.getRegisteredListenersCount() > 0;
    }

    public SpecialIOStatusResponse(ComTax2Message message) {
        super(message);
    }
}
