/*
 * Adds version replies to the data callback; only handlers of this type receive them.
 */
package com.gardaria.can.Generic.Manager;

public interface ICanGenericHandlerCt2 extends ICanGenericHandler {

	public void OnCanVersionReceived(Object sender, String version);
	
}
