/*
 * Represents the taximeter-to-PC B8 reply to a pricing settings request, holding a single one-byte
 * error code. getResult translates the code into BlueBirdTariffSettingsSetResults. The
 * ITaximeterMessage methods route the message to the manager's
 * OnBlueBirdPricingSettingsResponseReceived event.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.BlueBirdTariffSettingsSetResults;

public class BlueBirdPricingSettingsResponse extends ComTax2Message implements ITaximeterMessage {

    public static final String COMMAND = "B8";

    public BlueBirdPricingSettingsResponse() {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public BlueBirdPricingSettingsResponse(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int commandVersion) {
        return new MessageField[] {
                new MessageField(FieldType.CT2Byte, 1, 0), // errors
        };
    }

    public BlueBirdTariffSettingsSetResults getResult() {
        // Field 0 defaults to an Integer 0 here, not a Byte, so it is read through Number.
        // byteValue keeps the low eight bits: an int 2 gives byte 2, and 256 gives 0.
        byte resultValue = ((Number)_fields[0].value).byteValue();
        return BlueBirdTariffSettingsSetResults.getValue(resultValue);
    }

    @Override
    public boolean shouldFire(TaximeterManager manager) {
        // A zero listener count makes this false, so the caller can skip fire.
        return manager.OnBlueBirdPricingSettingsResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public void fire(TaximeterManager manager) {
        manager.OnBlueBirdPricingSettingsResponseReceived.fire(manager, this);
    }
}
