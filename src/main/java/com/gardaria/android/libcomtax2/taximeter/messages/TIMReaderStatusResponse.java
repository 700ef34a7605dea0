/*
 * Declares the "IS" response body as six fields totalling 44 bytes. On the first
 * getTIMReaderStatus call it copies them into a TIMReaderStatus, with '\0' trimmed from the ends
 * of the strings, plus the first 44 raw body bytes and their CRC32, and caches that object. The
 * message dispatches itself to OnTIMReaderStatusResponseReceived.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.TIMReaderStatus;
import com.gardaria.android.libutility.conversions.StringUtility;

import java.util.Arrays;
import java.util.zip.CRC32;

public class TIMReaderStatusResponse extends ComTax2Message implements ITaximeterMessage
{
	public static final String COMMAND = "IS";
	
	public TIMReaderStatusResponse ()
	{
		super (
			(byte)COMMAND.charAt (0),
			(byte)COMMAND.charAt (1),
			DestinationDevices.TAX,
			DestinationDevices.PC
		);
	}

	public TIMReaderStatusResponse (ComTax2Message instance)
	{
		super(instance);
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int pAdditionalParameter)
	{
		// Sizes add up to 1 + 11 + 17 + 4 + 2 + 9 = 44, the length copied as RawData below, so
		// changing a field here means changing that constant too.
		return new MessageField[]
		{			
			new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0), // Reader lifecycle
						
			new MessageField<String>(11, FieldType.CT2StringFixed, "           "), // Version
			new MessageField<String>(17, FieldType.CT2StringFixed, "                 "), // Tax payer ID
			new MessageField<Long>(4, FieldType.CT2UInt32, (long)0),	// TaxPayer ID number
			new MessageField<Integer>(2, FieldType.CT2UInt16, 0),		// Currency code
			new MessageField<String>(9, FieldType.CT2StringFixed, "         "), // Expiration date
		};
	}	
	
	private TIMReaderStatus _status;
	
	public TIMReaderStatus getTIMReaderStatus ()
	{
		if (_status == null)
		{	
			_status = new TIMReaderStatus ();
			// Each cast matches the generic type of the field at that index, so order and types
			// must stay in step with getMessageBodyDefinition.
			_status.LifeCycle = (Byte)_fields[0].value;
			_status.Version = StringUtility.trimEnd((String)_fields[1].value, '\0');
			_status.TaxPayerID = StringUtility.trimEnd((String)_fields[2].value, '\0');
			_status.TaxPayerIDNumber = (Long)_fields[3].value;
			_status.CurrencyCode = (Integer)_fields[4].value;
			_status.ExpirationDate = StringUtility.trimEnd((String)_fields[5].value, '\0');
			// Arrays.copyOf pads with zeros when the body is shorter than 44 bytes and drops bytes
			// past 44, so RawData is always exactly 44 bytes.
			_status.RawData = Arrays.copyOf (_body, 44);
			
			CRC32 crc32 = new CRC32 ();
			
			crc32.update (_status.RawData, 0, _status.RawData.length);
			
			// getValue returns the checksum as a non-negative long within the unsigned 32-bit
			// range.
			_status.CRC32 = crc32.getValue ();
		}
		
		return _status;
	}

	@Override
	public void fire(TaximeterManager pTaximeterManager)
	{
		pTaximeterManager.OnTIMReaderStatusResponseReceived.fire (pTaximeterManager, this);
	}

	@Override
	public boolean shouldFire(TaximeterManager pTaximeterManager)
	{
		return pTaximeterManager.OnTIMReaderStatusResponseReceived.getRegisteredListenersCount() > 0;
	}
}
