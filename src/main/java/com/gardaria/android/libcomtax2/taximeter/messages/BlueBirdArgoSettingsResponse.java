/*
 * Represents the taximeter-to-PC B7 reply to an Argo settings request; its only body field is a
 * one-byte error code. getResult maps that byte to a BlueBirdTariffSettingsSetResults value.
 * shouldFire reports whether OnBlueBirdArgoSettingsResponseReceived has any listener, and fire
 * dispatches to that event with the manager as sender.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.BlueBirdTariffSettingsSetResults;

public class BlueBirdArgoSettingsResponse extends ComTax2Message implements ITaximeterMessage {

    public static final String COMMAND = "B7";

    public BlueBirdArgoSettingsResponse() {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public BlueBirdArgoSettingsResponse(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int commandVersion) {
        return new MessageField[] {
                new MessageField(FieldType.CT2Byte, 1, (byte)0), // errors
        };
    }

    /**
     * The direct Byte cast requires field 0 to hold a Byte, which the default (byte)0 provides.
     * The pricing reply instead reads through Number.
     */
    public BlueBirdTariffSettingsSetResults getResult() {
        byte resultValue = ((Byte)_fields[0].value).byteValue();
        return BlueBirdTariffSettingsSetResults.getValue(resultValue);
    }

    @Override
    public boolean shouldFire(TaximeterManager manager) {
        // Returns false for a zero listener count, so the message can be dropped without calling
        // fire.
        return manager.OnBlueBirdArgoSettingsResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public void fire(TaximeterManager manager) {
        manager.OnBlueBirdArgoSettingsResponseReceived.fire(manager, this);
    }
}
