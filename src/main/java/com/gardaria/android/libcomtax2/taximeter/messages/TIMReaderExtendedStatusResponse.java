/*
 * Declares the "I1" response body as eleven fixed-size fields (three one-byte booleans, a byte,
 * fixed-width strings and unsigned integers), 55 bytes in all. On the first
 * getTIMReaderExtendedStatus call it hands both the decoded fields and the raw body to
 * TIMReaderExtendedStatus and caches the result. The message dispatches itself to
 * OnTIMReaderExtendedStatusResponseReceived.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.TIMReaderExtendedStatus;

public class TIMReaderExtendedStatusResponse extends ComTax2Message implements ITaximeterMessage
{
	public static final String COMMAND = "I1";
	
	public TIMReaderExtendedStatusResponse ()
	{
		super (
			(byte)COMMAND.charAt (0),
			(byte)COMMAND.charAt (1),
			DestinationDevices.TAX,
			DestinationDevices.PC
		);
	}

	public TIMReaderExtendedStatusResponse (ComTax2Message instance)
	{
		super(instance);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int pAdditionalParameter)
	{
		// List order is _fields index order; with these sizes the offsets run 0, 1, 2 and 3 for
		// the booleans and byte, 4 for the 11-byte string, 15 for the 17-byte string, 32 for the
		// 4-byte number, 36 for the 2-byte code, 38 for the 9-byte string, and 47 and 51 for the
		// last two 4-byte values.
		return new MessageField[]
		{			
			new MessageField<Boolean>(1, FieldType.CT2Bool, false), // Reader lifecycle
			new MessageField<Boolean>(1, FieldType.CT2Bool, false), // SAM Opened
			
			new MessageField<Boolean>(1, FieldType.CT2Bool, false), // PIN verified
			
			new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0),  // Retries left
						
			new MessageField<String>(11, FieldType.CT2StringFixed, "           "), // Version
			new MessageField<String>(17, FieldType.CT2StringFixed, "                 "), // Tax payer ID
			new MessageField<Long>(4, FieldType.CT2UInt32, (long)0),	// TaxPayer ID number
			new MessageField<Integer>(2, FieldType.CT2UInt16, 0),		// Currency code
			new MessageField<String>(9, FieldType.CT2StringFixed, "         "), // Expiration date
			
			new MessageField<Long>(4, FieldType.CT2UInt32, (long)0),	// Dataset begin date
			new MessageField<Long>(4, FieldType.CT2UInt32, (long)0),	// Gen date	
		
		};
	}	
	
	private TIMReaderExtendedStatus _status;
	
	public TIMReaderExtendedStatus getTIMReaderExtendedStatus ()
	{
		if (_status == null)
		{
			// The builder gets both the decoded values and the raw body bytes; it runs once and
			// later calls return the same object.
			_status = TIMReaderExtendedStatus.fromTIMReaderExtendedStatusResponse (_fields, _body);
		}
		
		return _status;
	}

	@Override
	public void fire(TaximeterManager pTaximeterManager)
	{
		pTaximeterManager.OnTIMReaderExtendedStatusResponseReceived.fire (pTaximeterManager, this);
	}

	@Override
	public boolean shouldFire(TaximeterManager pTaximeterManager)
	{
		// True only when at least one listener is registered on that event.
		return pTaximeterManager.OnTIMReaderExtendedStatusResponseReceived.getRegisteredListenersCount() > 0;
	}
}
