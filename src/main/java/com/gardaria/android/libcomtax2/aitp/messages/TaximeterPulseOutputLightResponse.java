/*
 * Models the AITP device's reply to the light-output command. It carries a single boolean result
 * field that isSuccess reads. fire delivers it to listeners on the manager's
 * OnTaximeterPulseOutputLightResponseReceived event, and shouldFire reports whether any listener
 * is registered.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class TaximeterPulseOutputLightResponse extends ComTax2Message  implements IAitpMessage {

    public static String COMMAND = "D2";

    public TaximeterPulseOutputLightResponse() {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
    }

    public TaximeterPulseOutputLightResponse(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        // The body is always one CT2Bool field with a default of false, whatever bodyLength is.
        return new MessageField[] { new MessageField<Boolean>(1, FieldType.CT2Bool, false) };
    }

    /**
     * Unboxes field 0 directly, so the stored value must be a Boolean.
     */
    public boolean isSuccess() { return (boolean)_fields[0].value; }

    @Override
    public void fire(AitpManager aitpManager) {

        aitpManager.OnTaximeterPulseOutputLightResponseReceived.fire(aitpManager, this);
    }

    @Override
    public boolean shouldFire(AitpManager aitpManager) {

        // Returns true only when one or more listeners are registered.
        return (aitpManager.OnTaximeterPulseOutputLightResponseReceived.getRegisteredListenersCount() > 0);
    }
}
