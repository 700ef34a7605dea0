/*
 * Transport-independent contract for a CAN manager: register or remove handlers for received data,
 * then send setup, filter, frame and timed-request commands, each returning a SendDataResult.
 * Callers do not choose an interface here; CanGenericManagerCt2 applies the default interface it
 * was constructed with.
 */
package com.gardaria.can.Generic.Manager;

import com.gardaria.can.Generic.CanData;
import com.gardaria.can.Generic.CanFilter;
import com.gardaria.can.Generic.TimedRequest;
import com.gardaria.protocols.SendDataResult;

public interface ICanGenericManager {

	public void CanGenericHandlerAdd(ICanGenericHandler fwh);
	public void CanGenericHandlerRemove(ICanGenericHandler fwh);
	
	public <T extends CanData> SendDataResult SendCanMessage(T...messages);
	public SendDataResult SendSetup(CanGenericBaudEnum cgbe, boolean termResOn);
	public <T extends CanFilter> SendDataResult SendFilters(T...ffilters);
	public SendDataResult SendFiltersClear();
	public <T extends CanData> SendDataResult SendTimedRequest(boolean add, TimedRequest<T>... aRequests);	
}
