package com.gardaria.protocols.Tools.Update;

/**
 * The Class FwDataInfo.
 */
public class FwDataInfo 
{
	/** The data. */
	public byte[] Data;
	
	/** The name. */
	public String Name;
	
}
