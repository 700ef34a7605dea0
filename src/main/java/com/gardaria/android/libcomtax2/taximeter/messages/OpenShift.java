/*
 * Builds the "OT" message the PC sends to the taximeter to open a shift for a driver number and,
 * optionally, a driver name. The body is a numeric string at index 0 and a variable-length string
 * at index 1. The constructors, getters and setters address those two slots. COMMAND is not final,
 * so assigning it changes the code that later instances send.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

public class OpenShift extends ComTax2Message
{
	public static String COMMAND = "OT";
	
	public OpenShift(ComTax2Message raw)
	{
		super(raw);
	}
	
	/**
	 * The driver name keeps its default of an empty string.
	 */
	public OpenShift(String driverNumber)
	{
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
		
		_fields[0].value = driverNumber;
	}
	
	public OpenShift(String driverNumber, String driverName)
	{
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.PC, DestinationDevices.TAX);
		
		_fields[0].value = driverNumber;
		_fields[1].value = driverName;
	}
	
	public String getDriverName()
	{
		return (String)_fields[1].value;
	}
	
	public String getDriverNumber()
	{
		return (String)_fields[0].value;
	}
	
	@Override
	public MessageField[] getMessageBodyDefinition(int messageTypeKey) 
	{
		// Index 0 is the numeric driver number, with a default of "0", and index 1 is the
		// variable-length name, with a default of "". The getters and setters depend on this
		// order.
		MessageField[] fields = new MessageField[2];
		fields[0] = new MessageField<String>(1, 8, 8, FieldType.CT2StringNumeric, "0");
		fields[1] = new MessageField<String>(0, 0, 20, FieldType.CT2StringVariable, "");
		
		return fields;
	}
	
	public void setDriverName(String value)
	{
		_fields[1].value = value;
	}
	
	public void setDriverNumber(String value)
	{
		_fields[0].value = value;
	}
}
