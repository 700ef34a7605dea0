package com.gardaria.protocols;

public interface IProtocol {

	/**
	 * The ID of the event thread
	 */
	public int EventThreadIDGet ();
	

	public ProtocolChannelType ProtocolChannelGet ();
	
	
	/**
	 * Start and stop both report success as a boolean.
	 */
	public boolean ProtocolStart ();
	
	
	public boolean ProtocolStop (boolean Blocking);
	
	
	/**
	 * Returns if protocol is started
	 */
	public boolean ProtocolStartedGet ();

	
	public boolean ProtocolComChannelIsOpen ();
	
}
