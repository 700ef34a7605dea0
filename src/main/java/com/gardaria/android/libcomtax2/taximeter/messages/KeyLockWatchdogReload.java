/*
 * Builds the "WD" key-lock watchdog reload, tagged with devices PC then TAX. It has no body, so
 * the command code alone is the whole payload.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;

public class KeyLockWatchdogReload extends ComTax2Message {

    public static String COMMAND = "WD";

    public KeyLockWatchdogReload() {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
    }
    public KeyLockWatchdogReload(ComTax2Message message) {
        super(message);
    }


    @Override
    public MessageField[] getMessageBodyDefinition(int messageLen) {
        // Returns an empty layout for every length, so no body fields are ever read or written.
        return new MessageField[] {
        };
    }
}
