/*
 * Plain holder for a programming status byte and an error code.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

public class BTProgFeedback
{
	public byte Status;
	public short Error;
}
