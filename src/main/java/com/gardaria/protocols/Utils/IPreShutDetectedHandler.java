/*
 * Callback that IPreShutChecker invokes once when its watched input reads High.
 */
package com.gardaria.protocols.Utils;

public interface IPreShutDetectedHandler 
{
	
	void OnIPreShutDetected();
		
}
