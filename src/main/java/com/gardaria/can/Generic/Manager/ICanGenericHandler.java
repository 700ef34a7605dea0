/*
 * Callback for decoded CAN data; CanGenericManagerCt2 passes itself as sender.
 */
package com.gardaria.can.Generic.Manager;

public interface ICanGenericHandler {

	public void OnCanDataReceived(Object sender, ICanGenericDataReceived data);
	
}
