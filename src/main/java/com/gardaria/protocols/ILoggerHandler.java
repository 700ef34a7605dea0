/*
 * Callback handed a LogEventArgs record describing a logged event.
 */
package com.gardaria.protocols;

public interface ILoggerHandler {


	public void Log (LogEventArgs e);
	
}
