/*
 * Request that carries raw bytes from the PC to the taximeter under command "UL", with the whole
 * body held in one byte-array field.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class PrinterTransferF4 extends ComTax2Message {
	public static String COMMAND = "UL";

	public PrinterTransferF4(byte[] rawData) {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), 
              DestinationDevices.PC, DestinationDevices.TAX);
        // The array reference is stored directly in field 0, which must already exist once the
        // base constructor returns.
        _fields[0].value = rawData;
    }

	public PrinterTransferF4(ComTax2Message msg) {
		super(msg);
	}

    @Override
    public MessageField[] getMessageBodyDefinition(int messageBodyLength) {
        return new MessageField[]{
				// Raw data to transfer to the printer
		        new MessageField<byte[]>(0, 0, 16384, FieldType.CT2ByteArray, new byte[] {}),
            };
	}
}
