/*
 * Represents the taximeter's reply to a direct printer transfer, sent from TAX to PC, whose body
 * is a single byte array read through getResultData. When such a reply is received, shouldFire
 * checks whether any listener is registered on the manager's
 * OnPrinterTransferDirectResponseReceived event. fire then passes the manager and this message to
 * that same event.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;

public class PrinterTransferDirectResponse extends ComTax2Message implements ITaximeterMessage {
	public static final String COMMAND = "WP";

	/**
	 * Builds an empty reply with the two command characters and the TAX-to-PC direction, the
	 * reverse of the request classes.
	 */
	public PrinterTransferDirectResponse() {
		super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), 
				DestinationDevices.TAX, DestinationDevices.PC);
	}

	public PrinterTransferDirectResponse(ComTax2Message msg) {
		super(msg);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int messageBodyLength) {
		return new MessageField[]{
				// Contains the result of the command(including LCD output)
		        new MessageField<byte[]>(0, 0, 512, FieldType.CT2ByteArray, new byte[] {}),
			};
	}

	/**
	 * Returns field 0 as stored; until a body has been read this is the empty array default.
	 */
	public byte[] getResultData() {
		return (byte[]) _fields[0].value;
	}

	@Override
	public void fire(TaximeterManager taximeterManager) {
		taximeterManager.OnPrinterTransferDirectResponseReceived.fire(taximeterManager, this);
	}

	@Override
	public boolean shouldFire(TaximeterManager taximeterManager) {
		return taximeterManager.OnPrinterTransferDirectResponseReceived.getRegisteredListenersCount() > 0;
	}
}
