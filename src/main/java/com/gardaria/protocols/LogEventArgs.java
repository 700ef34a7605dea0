/*
 * Carries one log record: level, tag, message, optional sender and exception, plus a creation
 * timestamp. The Is* methods compare the level with android.util.Log priority constants, so Level
 * is expected to hold one of them.
 */
package com.gardaria.protocols;

import android.util.Log;

import java.util.Calendar;

public class LogEventArgs {

	/**
	 * Filled in when the object is constructed, in milliseconds since the epoch.
	 */
	public long Time = Calendar.getInstance ().getTime ().getTime ();
	
	public int Level;
	public int LogLevelGet () {
		return Level;
	}
	
	public String Data;
	
	public String Tag;
	
	public Object Sender;

	public Exception ExceptionData;

	public boolean IsDBG () { return Level == Log.DEBUG; }
	public boolean IsINF () { return Level == Log.INFO; }
	public boolean IsWRN () { return Level == Log.WARN; }
	public boolean IsERR () { return Level == Log.ERROR; }
	public boolean IsVRB () { return Level == Log.VERBOSE; }
	public boolean IsASR () { return Level == Log.ASSERT; }		


	public LogEventArgs (int LogLevel, String Tag, String Message, Object Sender, Exception Err)
	{
		Level = LogLevel;
		Data = Message;
		this.Tag = Tag;
		this.Sender = Sender;
		this.ExceptionData = Err;
	}


	/**
	 * Leaves Sender and ExceptionData null, so readers of those fields must allow for that.
	 */
	public LogEventArgs (int LogLevel, String Tag, String Message)
	{
		Level = LogLevel;
		Data = Message;
		this.Tag = Tag;
	}
}
