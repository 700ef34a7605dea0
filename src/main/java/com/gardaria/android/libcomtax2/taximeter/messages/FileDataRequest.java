/*
 * Builds the XD request that asks the taximeter for a file, naming the kind of file by the single
 * byte of a TransferFileTypes value.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.objects.TransferFileTypes;

public class FileDataRequest extends ComTax2Message {
	public static final String COMMAND = "XD";
	
	public FileDataRequest(TransferFileTypes fileType){
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
		
		// The value from fileType.getValue() replaces the default, which is the Tariffs value. A
		// null fileType fails here before anything is stored.
		_fields[0].value = fileType.getValue();
	}

	public FileDataRequest(ComTax2Message message){
		super(message);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int cmdVersion) {
		return new MessageField[]{
				new MessageField<>(1, FieldType.CT2Byte, TransferFileTypes.Tariffs.getValue())
				};
	}
}
