/*
 * Represents the taximeter's "TA" reply listing the available tariffs, with the body declared as a
 * single byte-array field. getTariffs decodes the raw _body into Tariff objects once and caches
 * them. The ITaximeterMessage methods hand the message to OnTariffsArrayResponseReceived listeners
 * when any are registered.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.Tariff;
import com.gardaria.android.libutility.conversions.StringUtility;

public class TariffsArrayResponse extends ComTax2Message implements ITaximeterMessage {

    public static final String COMMAND = "TA";

    /**
     * Stays null until getTariffs first runs, so _body is decoded at most once.
     */
    private Tariff [] _tariffs;

    public TariffsArrayResponse()
    {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public TariffsArrayResponse(ComTax2Message message)
    {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int motorVersion) {

        return new MessageField[]
        {
            new MessageField<>(0, 0, 240, FieldType.CT2ByteArray, new byte[0]),
        };

    }

    public Tariff[] getTariffs() {
        if (_tariffs == null) {

            // Each tariff record is 15 bytes: id, type, 12-byte name
            _tariffs = new Tariff[_body.length / 15];

            for (int x = 0; x < _tariffs.length; x++) {
                byte tariffId = _body[x * 15 + 0];
                byte tariffType = _body[x * 15 + 1];
                // The name is decoded with the platform default charset; trailing NULs are then
                // stripped before ordinary whitespace trimming.
                String tariffName = new String(_body, x * 15 + 2, 12);
                _tariffs[x] = new Tariff(tariffId, tariffType, StringUtility.trimEnd(tariffName, '\0').trim());
            }
        }

        return _tariffs;
    }

    @Override
    public boolean shouldFire(TaximeterManager manager) {
        return manager.OnTariffsArrayResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public void fire(TaximeterManager manager) {
        manager.OnTariffsArrayResponseReceived.fire(manager, this);
    }
}
