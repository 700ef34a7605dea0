/*
 * Represents the taximeter-to-PC X4 message, which carries a four-byte BLE version, and hands it
 * to the manager's OnBleVersionReceived event. shouldFire lets the caller skip dispatch when no
 * listener is registered. fire passes the manager as sender and this message as the payload.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.protocols.SerializeData;

public class BleVersionReceived extends ComTax2Message implements ITaximeterMessage {

    public static String COMMAND = "X4";

    public BleVersionReceived() {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public BleVersionReceived(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int commandVersion) {

        return new MessageField[] {
                new MessageField(4, 4, 4, FieldType.CT2ByteArray,
                        new byte[4]), // BLE Version
        };
    }

    /**
     * Converts the raw bytes of field 0 to text. String.trim drops every leading and trailing char
     * at or below U+0020, so any NUL or space padding produced by the conversion is removed from
     * the version string.
     */
    public String BleVersion() {
        return SerializeData.ToString((byte[])_fields[0].value).trim();
    }

    @Override
    public boolean shouldFire(TaximeterManager manager) {
        return manager.OnBleVersionReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public void fire(TaximeterManager manager) {
        manager.OnBleVersionReceived.fire(manager, this);
    }
}
