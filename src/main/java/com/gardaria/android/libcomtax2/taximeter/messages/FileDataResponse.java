/*
 * Wraps the SD message from the taximeter, which carries raw file data as a single byte-array
 * field exposed by getFileData. It is handed to OnFileDataResponseReceived listeners when any are
 * registered.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;

public class FileDataResponse extends ComTax2Message implements ITaximeterMessage {
	public static final String COMMAND = "SD";

	public FileDataResponse() {
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
	}

	public FileDataResponse(ComTax2Message message){
		super(message);
	}
	
	public byte[] getFileData(){
		// Returns the stored array reference itself, so changes made by the caller alter this
		// message's content.
		return (byte[]) _fields[0].value;
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int cmdVersion) {
		// The default is an empty array, so getFileData returns a zero-length array, not null,
		// while the default is kept.
		return new MessageField[]{new MessageField<byte[]>(0, 0, 0x10000, FieldType.CT2ByteArray, new byte[0])};
	}
	
	@Override
	public boolean shouldFire(TaximeterManager tm){
		return tm.OnFileDataResponseReceived.getRegisteredListenersCount() > 0;
	}
	
	@Override
	public void fire(TaximeterManager tm){
		tm.OnFileDataResponseReceived.fire(tm, this);
	}

}
