/*
 * Represents the "TM" reply, which carries MES data as a single CT2Uint3ByteArray field.
 * getMESData wraps the decoded int array in a MesValues once and caches it. fire and shouldFire
 * connect the message to OnMESDetailsResponseReceived.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.MesValues;

public class MESDetailsResponse extends ComTax2Message implements ITaximeterMessage {
    public static final String COMMAND = "TM";
    /**
     * Null until getMESData first runs.
     */
    private MesValues _mesData;

    public MESDetailsResponse() {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public MESDetailsResponse(ComTax2Message msg) {
        super(msg);
    }

    @Override
    public void fire(TaximeterManager taximeter) {
        taximeter.OnMESDetailsResponseReceived.fire(taximeter, this);
    }

    @Override
    public boolean shouldFire(TaximeterManager taximeter) {
        return taximeter.OnMESDetailsResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int version) {
        // The default is an empty int array, so an unfilled field gives MesValues zero values
        // rather than null.
        return new MessageField[]{
                new MessageField<>(0, 0, 60, FieldType.CT2Uint3ByteArray, new int[0])
        };
    }

    public MesValues getMESData() {
        if (_mesData == null) {
            // The cast requires _fields[0] to hold an int[], matching the type of the default in
            // the definition.
            _mesData = new MesValues((int[]) _fields[0].value);
        }
        return _mesData;
    }
}
