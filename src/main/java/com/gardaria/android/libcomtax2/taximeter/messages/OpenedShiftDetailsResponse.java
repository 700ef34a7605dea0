/*
 * Stands for the taximeter's "ID" message to the PC, which carries details of the opened shift.
 * The message type key decides the body layout: above 34, a fifth numeric-text field is added
 * after the four shared ones. getOpenShiftDetails wraps the fields in an OpenShiftDetails on first
 * use and reuses that object afterwards. shouldFire and fire connect the message to the
 * TaximeterManager's OnOpenedShiftDetailsResponseReceived event.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.OpenShiftDetails;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class OpenedShiftDetailsResponse extends ComTax2Message implements ITaximeterMessage
{
	public static final String COMMAND = "ID";
	/**
	 * Built lazily by getOpenShiftDetails and kept for later calls.
	 */
	private OpenShiftDetails _details;
	
	public OpenedShiftDetailsResponse(ComTax2Message raw)
	{
		super(raw);
	}
	
	public OpenedShiftDetailsResponse()
	{
		super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(
			int messageTypeKey) 
	{
		// For example, key 35 gives five fields and key 34 gives four.
		boolean useFulldigit = messageTypeKey > 34;
		MessageField[] fields = new MessageField[useFulldigit ? 5 : 4];
		
		fields[0] = new MessageField<Integer>(4, FieldType.CT2UintString, 0);
		fields[1] = new MessageField<String>(10, FieldType.CT2StringFixed, "0000000000");
		fields[2] = new MessageField<Integer>(8, FieldType.CT2UintString, 0);
		// The default is a GregorianCalendar created when the definition is built, so it holds
		// that moment's time.
		fields[3] = new MessageField<Calendar>(12, FieldType.CT2DateTextFormat8_4, new GregorianCalendar());
		
		if(useFulldigit)
			fields[4] = new MessageField<Integer>(6, FieldType.CT2UintString, 0);

		return fields;
	}
	
	public OpenShiftDetails getOpenShiftDetails()
	{
		if(_details == null)
		{
			// The flag comes from the body length, not from the type key the definition uses,
			// though both compare against 34. The object is built on the first call only, so later
			// calls return the same instance.
			_details = new OpenShiftDetails(_fields, _body.length > 34);
		}
		return _details;
	}

	@Override
	public boolean shouldFire(TaximeterManager listener) 
	{
		// True only when at least one listener is registered for this response.
		return listener.OnOpenedShiftDetailsResponseReceived.getRegisteredListenersCount() > 0;
	}

	@Override
	public void fire(TaximeterManager listener) 
	{
		// The manager is passed as the sender and this message as the argument.
		listener.OnOpenedShiftDetailsResponseReceived.fire(listener, this);		
	}

}
