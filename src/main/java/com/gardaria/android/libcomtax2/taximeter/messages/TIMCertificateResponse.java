/*
 * Reads the "I5" response with the layout and parsing of TIMResponseBase and exposes its data
 * bytes as the certificate. It fires OnTIMCertificateResponseReceived in place of the base class's
 * generic event and tags its data with TIMResponseTypes.Certificate.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.TIMResponseTypes;

public class TIMCertificateResponse extends TIMResponseBase
{
	public static final String COMMAND = "I5";

	public TIMCertificateResponse ()
	{
		super (COMMAND);
	}

	public TIMCertificateResponse (ComTax2Message instance)
	{
		super(instance);
	}

	public byte[] getCertificate ()
	{
		// getData parses and caches on its first call, so repeated calls return the same array.
		return getData().Data;
	}

	@Override
	public void fire(TaximeterManager pTaximeterManager)
	{
		pTaximeterManager.OnTIMCertificateResponseReceived.fire (pTaximeterManager, this);
	}

	@Override
	public boolean shouldFire(TaximeterManager pTaximeterManager)
	{
		return pTaximeterManager.OnTIMCertificateResponseReceived.getRegisteredListenersCount () > 0;
	}

	@Override
	public TIMResponseTypes getResponseType()
	{
		return TIMResponseTypes.Certificate;
	}
	
}
