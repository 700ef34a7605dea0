/*
 * Reads the "I3" response with the layout and parsing of TIMResponseBase and exposes its data
 * bytes as the public key. It fires OnTIMPublicKeyResponseReceived in place of the base class's
 * generic event and tags its data with TIMResponseTypes.PublicKey.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.TIMResponseTypes;

public class TIMPublicKeyResponse extends TIMResponseBase
{
	public static final String COMMAND = "I3";

	public TIMPublicKeyResponse ()
	{
		super (COMMAND);
	}

	public TIMPublicKeyResponse (ComTax2Message instance)
	{
		super(instance);
	}

	public byte[] getPublicKey ()
	{
		// getData parses and caches on its first call, so repeated calls return the same array.
		return getData().Data;
	}

	@Override
	public void fire(TaximeterManager pTaximeterManager)
	{
		pTaximeterManager.OnTIMPublicKeyResponseReceived.fire (pTaximeterManager, this);
	}

	@Override
	public boolean shouldFire(TaximeterManager pTaximeterManager)
	{
		return pTaximeterManager.OnTIMPublicKeyResponseReceived.getRegisteredListenersCount () > 0;
	}

	@Override
	public TIMResponseTypes getResponseType()
	{
		return TIMResponseTypes.PublicKey;
	}
}
