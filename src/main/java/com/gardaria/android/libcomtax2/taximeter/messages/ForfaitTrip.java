/*
 * Builds the FF request, which carries a fare amount as one fixed eight-character string. Both the
 * constructor and setFareAmount check the length.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

import unnamed.Report;

public class ForfaitTrip extends ComTax2Message {
	public static String COMMAND = "FF";

	public ForfaitTrip(String fareAmount){
		super((byte)ForfaitTrip.COMMAND.charAt(0), (byte)ForfaitTrip.COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
		// A length other than 8 is passed to Report.r and the constructor then throws, so no
		// message is produced. A null fareAmount throws at length() before that.
		if (fareAmount.length() != 8){
			Report.r("FareAmount value must be 8 characters");
			throw null;
		} else {
			
			_fields[0].value = fareAmount;
		}
	}

	public ForfaitTrip(ComTax2Message message){
		super(message);
	}
	
	public String getFareAmount(){
		return (String) _fields[0].value;
	}
	
	public void setFareAmount(String value){
		// A wrong length only goes to Report.r and leaves the stored amount unchanged.
		if (value.length() == 8)
			_fields[0].value = value;
		else
			Report.r("FareAmount value must be 8 characters");
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int cmdVersion) {
		return new MessageField[]{
				new MessageField<>(8, FieldType.CT2StringFixed, "00000000")
				};
	}
}
