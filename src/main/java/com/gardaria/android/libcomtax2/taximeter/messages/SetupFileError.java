/*
 * Error report sent from the taximeter to the PC, holding a one-byte error code.
 * getErrorCodeDescription turns the code into a short English text. shouldFire and fire route the
 * message to the manager's OnSetupFileErrorReceived event when listeners exist.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;

public class SetupFileError extends ComTax2Message implements ITaximeterMessage {
	public static final String COMMAND = "XE";

	public SetupFileError() {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), 
              DestinationDevices.TAX, DestinationDevices.PC);
    }

	public SetupFileError(ComTax2Message msg) {
		super(msg);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageBodyLength) {
		return new MessageField[]{
			new MessageField<Integer>(FieldType.CT2Byte, 1, 0) // Error code
		};
	}

	public byte getErrorCode() {
		// The cast expects field 0 to hold a Byte once the body has been read.
		return (byte) _fields[0].value;
	}

	public String getErrorCodeDescription() {
		// Starts empty, so the result is exactly one of the texts below.
		String stAux = "";
		switch (getErrorCode()) {
		case 0x01:
			stAux = stAux + "Not in setup mode";
			break;
		case 0x02:
			stAux = stAux + "Wrong ID";
			break;
		case 0x03:
			stAux = stAux + "Wrong file length";
			break;
		case 0x04:
			stAux = stAux + "Bad CRC";
			break;
		case 0x05:
			stAux = stAux + "Data flash error";
			break;
		case 0x06:
			stAux = stAux + "Fiscal memory flash error";
			break;
		// Any code outside 1 to 6, such as 0 or 7, gives "Unknown".
		default:
			stAux = stAux + "Unknown";
		}
		return stAux;
	}

	@Override
	public void fire(TaximeterManager taximeterManager) {
		taximeterManager.OnSetupFileErrorReceived.fire(taximeterManager, this);		
	}

	@Override
	public boolean shouldFire(TaximeterManager taximeterManager) {
		return taximeterManager.OnSetupFileErrorReceived.getRegisteredListenersCount() > 0;
	}
}
