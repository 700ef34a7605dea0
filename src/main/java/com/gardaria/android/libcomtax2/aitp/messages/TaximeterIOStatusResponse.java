/*
 * Models the AITP device's reply with the taximeter's output status byte in field 0 and its input
 * status byte in field 1. Each getter wraps its byte in a status object on first call and caches
 * it in a private field. Later calls return the same object. fire and shouldFire connect the
 * message to the manager's OnTaximeterIOStatusResponseReceived event.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.aitp.objects.TaximeterInputStatus;
import com.gardaria.android.libcomtax2.aitp.objects.TaximeterOutputStatus;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class TaximeterIOStatusResponse extends ComTax2Message implements IAitpMessage {

    public static String COMMAND = "D4";

    public TaximeterIOStatusResponse() {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
    }

    public TaximeterIOStatusResponse(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength) {
        // The two getters depend on this order: index 0 is output and index 1 is input.
        return new MessageField[] { new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) 0),
                new MessageField<Byte>(FieldType.CT2Byte, 1, (byte) 0)};
    }

    /**
     * These start as null and are filled lazily by the getters.
     */
    private TaximeterOutputStatus _taxOutput = null;
    private TaximeterInputStatus _taxInput = null;

    public TaximeterOutputStatus getOutputStatus() {
        // The object is built from field 0 only on the first call. Changes to _fields[0] after
        // that are not reflected in the cached object.
        if (this._taxOutput == null) {
            this._taxOutput = new TaximeterOutputStatus((byte)this._fields[0].value);
        }

        return this._taxOutput;
    }

    public TaximeterInputStatus getInputStatus() {
        // The input object is cached the same way, from field 1.
        if (this._taxInput == null) {
            this._taxInput = new TaximeterInputStatus((byte)this._fields[1].value);
        }

        return this._taxInput;
    }

    @Override
    public void fire(AitpManager aitpManager) {

        aitpManager.OnTaximeterIOStatusResponseReceived.fire(aitpManager, this);
    }

    @Override
    public boolean shouldFire(AitpManager aitpManager) {

        // Returns false when the event has no listeners, so fire would reach nobody.
        return (aitpManager.OnTaximeterIOStatusResponseReceived.getRegisteredListenersCount() > 0);
    }
}
