/*
 * Reads the "I9" response with TIMResponseBase's layout; it keeps the base fire, so it reaches
 * OnTIMResponseReceived.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.taximeter.objects.TIMResponseTypes;

public class TIMGenericAPDUResponse extends TIMResponseBase
{
	public static final String COMMAND = "I9";
	
	public TIMGenericAPDUResponse ()
	{
		super (COMMAND);
	}

	@Override
	public TIMResponseTypes getResponseType()
	{
		return TIMResponseTypes.GenericAPDU;
	}

}
