/*
 * Holds what the three track-data messages share: the AITP-to-PC addressing, a single byte-array
 * body field and the link to AitpManager. Each subclass supplies only its two-character command
 * and its track number. All of them raise the same OnMagReaderTrackDataResponseReceived event, so
 * a listener calls getTrackNumber to learn which track arrived.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

import java.nio.charset.StandardCharsets;

public abstract class MagReaderTrackDataResponseBase extends ComTax2Message implements IAitpMessage {

    public MagReaderTrackDataResponseBase(String command)
    {
        // The command string must have at least two characters. Only the first two are used, and
        // each is narrowed to a byte.
        super((byte)command.charAt(0), (byte)command.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
    }

    @Override
    public void fire(AitpManager manager) {
        manager.OnMagReaderTrackDataResponseReceived.fire(manager, this);
    }

    @Override
    public boolean shouldFire(AitpManager manager) {
        return manager.OnMagReaderTrackDataResponseReceived.getRegisteredListenersCount() > 0;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int version) {
        MessageField[] fields = new MessageField[1];
        fields[0] = new MessageField(FieldType.CT2ByteArray, 0, (byte)0);
        return fields;
    }

    public abstract int getTrackNumber();

    public MagReaderTrackDataResponseBase(ComTax2Message baseMsg) {
        super(baseMsg);
    }

    public String getTrackData() {
        byte[] bytes = (byte[])_fields[0].value;
        // Decodes as US-ASCII. Bytes above 127 become the replacement character and do not throw,
        // while a null field value makes the String constructor throw NullPointerException.
        return new String(bytes, StandardCharsets.US_ASCII);
    }
}
