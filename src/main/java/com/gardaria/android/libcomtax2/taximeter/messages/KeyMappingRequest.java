/*
 * Builds the "KX" message, tagged with devices PC then TAX. Its body is five single-byte key
 * mappings, in the order L, R, L&R, wipers cleaning and F. The constructor copies the byte values
 * of the first five KeyMapping entries into those slots by position.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.objects.KeyMapping;

public class KeyMappingRequest extends ComTax2Message {
 
	public static final String COMMAND = "KX";

	public KeyMappingRequest(KeyMapping keyMapping) {
		super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
		
		// Requires keyMapping to be non-null and getKeyMappingValues() to return at least five
		// entries. Otherwise this throws NullPointerException or ArrayIndexOutOfBoundsException.
		// Any entries after the fifth are ignored.
		_fields[0].value = keyMapping.getKeyMappingValues()[0].getValue();
		_fields[1].value = keyMapping.getKeyMappingValues()[1].getValue();
		_fields[2].value = keyMapping.getKeyMappingValues()[2].getValue();
		_fields[3].value = keyMapping.getKeyMappingValues()[3].getValue();
		_fields[4].value = keyMapping.getKeyMappingValues()[4].getValue();
	}

	public KeyMappingRequest(ComTax2Message message) {
		super(message);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int bodyLen) {
		return new MessageField[] { 
				// L Key mapping
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0),
				// R Key mapping
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0),
				// L&R Key mapping
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0),
				// Wipers cleaning key mapping
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0),
				// F Key mapping
				new MessageField<Byte>(1, FieldType.CT2Byte, (byte) 0), };
	}

}
