/*
 * Shared base for responses whose body is two status bytes followed by a byte array of up to 4096
 * bytes. A subclass supplies the two-character command and getResponseType; getData decodes the
 * fields once into a TIMResponseData, tagged with that type and carrying a CRC32 of the data
 * bytes, and caches it. Events go to OnTIMResponseReceived unless a subclass overrides fire and
 * shouldFire.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.TIMResponseData;
import com.gardaria.android.libcomtax2.taximeter.objects.TIMResponseTypes;

import java.util.zip.CRC32;

public abstract class TIMResponseBase extends ComTax2Message implements ITaximeterMessage, ITIMResponse
{
	/**
	 * pCommand needs at least two characters or charAt throws StringIndexOutOfBoundsException;
	 * characters past the second are ignored.
	 */
	public TIMResponseBase (String pCommand)
	{
		super (
			(byte)pCommand.charAt (0),
			(byte)pCommand.charAt (1),
			DestinationDevices.TAX,
			DestinationDevices.PC
		);
	}

	public TIMResponseBase (ComTax2Message instance)
	{
		super(instance);
	}
	
	private TIMResponseData _data;
	
	@Override
	public TIMResponseData getData ()
	{
		if (_data == null)
		{
			_data = new TIMResponseData ();
			// getResponseType is the subclass override, so the tag depends on the concrete class.
			_data.ResponseType = this.getResponseType();
			_data.SW1 = (Byte)_fields[0].value;
			_data.SW2 = (Byte)_fields[1].value;
			_data.Data = (byte[])_fields[2].value;
			
			CRC32 crc32 = new CRC32 ();
			
			crc32.update (_data.Data, 0, _data.Data.length);
			
			// The checksum covers only the data bytes, not SW1 or SW2.
			_data.CRC32 = crc32.getValue();
		}
		
		return _data;
	}

	@Override
	public MessageField[] getMessageBodyDefinition(int pAdditionalParameter)
	{
		final int maxSize = 4096;
		
		return new MessageField[]
		{			
			new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0),	// SW1
			new MessageField<Byte>(1, FieldType.CT2Byte, (byte)0),  // SW2
						
			new MessageField<byte[]>(0, 0, maxSize, FieldType.CT2ByteArray, new byte[0]), // data
		};
	}

	@Override
	public void fire(TaximeterManager pTaximeterManager)
	{
		pTaximeterManager.OnTIMResponseReceived.fire (pTaximeterManager, this);
	}

	@Override
	public boolean shouldFire(TaximeterManager pTaximeterManager)
	{
		return pTaximeterManager.OnTIMResponseReceived.getRegisteredListenersCount() > 0;
	}

	public abstract TIMResponseTypes getResponseType();
}
