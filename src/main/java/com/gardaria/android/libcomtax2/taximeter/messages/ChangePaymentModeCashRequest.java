/*
 * Builds the PC-to-taximeter CC request that switches the payment mode to cash, carrying one
 * 20-byte ccTalk message field.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class ChangePaymentModeCashRequest extends ComTax2Message {

    public static final String COMMAND = "CC";

    public ChangePaymentModeCashRequest() {
        // After super sets up _fields from the definition below, the loop replaces each of the 20
        // zero bytes with 0x30, the ASCII digit '0'. The field is therefore sent as twenty '0'
        // characters.
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);

        //cctalk message
        for (int i=0; i<((byte[])this._fields[0].value).length; i++) {
            ((byte[])this._fields[0].value)[i] = 0x30; //zero
        }
    }

    public ChangePaymentModeCashRequest(ComTax2Message message) {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int commandVersion) {

        return new MessageField[]{
                new MessageField(20, FieldType.CT2ByteArray, new byte[20]), // cctalk message
        };
    }
}
