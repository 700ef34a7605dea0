/*
 * Represents one named remote log that sends text, CSV or binary records through the static link,
 * in a mode fixed at construction. Construction announces the log, registers for pre-shutdown
 * notice and starts a session; each session begins with the CSV header or a text banner, and a
 * text session also ends with a termination line. Text and CSV records are built locally as UTF-8
 * lines ending in CRLF, optionally led by the time, and sent with flush on. Session changes and
 * disposal run under one lock while ordinary writes go straight to the link; _disposing stops text
 * writes and session restarts.
 */
package com.gardaria.protocols.Logging;

import android.os.SystemClock;

import com.gardaria.protocols.Utils.IPreShutDetectedHandler;
import com.gardaria.protocols.Utils.Utilities;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Log implements IPreShutDetectedHandler {

	/**
	 * Key for every link call this log makes; the link knows the log only by this name.
	 */
	private String _logName;
	String _dateTimeFormat;
	SimpleDateFormat _sdf;
	/**
	 * Decides which writer accepts data, what a session starts with and which extension is chosen.
	 */
	private LogMode _loggingMode;
	private LogManager _logMng;
	private int _logLength;

	/**
	 * Built once in the constructor and resent at every session start; stays null outside CSV
	 * mode.
	 */
	private byte[] _csvHeader;
	
	public enum LogMode
	{
		Text(0), Binary(1), CSV(2);
		
		/**
		 * Maps a number back to its mode; an unknown number such as 5 falls back to Text.
		 */
		public static LogMode Value(int value)
	    {
	    	for(LogMode l : LogMode.values()) {
	    		
	    		if(l.Value() == value) {
	    			
	    			return l;
	    		}
	    	}
	    	
	    	return Text;
	    }
		
		public int Value() {
	    	return _value;
	    }

	    private int _value;

	    LogMode(int value) {
	        this._value = value;
	    }
	}

	public boolean FlushEveryLine = true;
	public boolean SystemTicks = false;
	
	public enum LogType
	{
		/**
		 * Lower numbers are more severe; WriteLog drops a level whose number exceeds LogLevel, and
		 * ALLWAYS at -1 passes any threshold and is written without a tag. Value(7) falls back to
		 * DBG.
		 */
		ERR(0), WRN(1), INF(2), DBG(3), ALLWAYS(-1); 
		
		public static LogType Value(int value)
	    {
	    	for(LogType l : LogType.values()) {
	    		
	    		if(l.Value() == value) {
	    			
	    			return l;
	    		}
	    	}
	    	
	    	return DBG;
	    }
		
		public int Value() {
	    	return _value;
	    }

	    private int _value;

	    LogType(int value) {
	        this._value = value;
	    }
	}

	/**
	 * With the default INF (2), ERR, WRN and INF pass and DBG (3) is dropped.
	 */
	public LogType LogLevel = LogType.INF;
	
	private String ExtensionGet()
	{
		switch(_loggingMode)
		{
			case CSV: return ".csv";
			case Binary: return ".dat";
			default: return ".txt";		
		}		
	}

	/**
	 * VERBOSE and DEBUG both give DBG; any other value, such as ASSERT, gives INF.
	 */
	public static LogType LogLevelConvert(int sysLogLevel)
	{
		{
			switch (sysLogLevel) {
				case android.util.Log.WARN:
					return LogType.WRN;
				case android.util.Log.ERROR:
					return LogType.ERR;
				case android.util.Log.INFO:
					return LogType.INF;
				case android.util.Log.VERBOSE:
				case android.util.Log.DEBUG:
					return LogType.DBG;
				default:
					return LogType.INF;
			}
		}
	}
	
	/**
	 * ALLWAYS has no case of its own and goes to the verbose channel.
	 */
	public static void LogcatWrite(Log.LogType type, String tag, String text)
	{
		switch (type) {			
			case WRN: android.util.Log.w(tag, text); break;
			case ERR: android.util.Log.e(tag, text); break;
			case DBG: android.util.Log.d(tag, text); break;
			case INF: android.util.Log.i(tag, text); break;
			default:  android.util.Log.v(tag, text); break;
		}	
	}
	
	public static void LogcatWrite(Log.LogType type, String tag, String text, Throwable e)
	{
		switch (type) {
			case WRN: android.util.Log.w(tag, text, e); break;
			case ERR: android.util.Log.e(tag, text, e); break;
			case DBG: android.util.Log.d(tag, text, e); break;
			case INF: android.util.Log.i(tag, text, e); break;
			default:  android.util.Log.v(tag, text, e); break;
		}
	}

	/**
	 * Every field, including the last, is followed by ';' and null becomes empty; with format
	 * "HHmmss" and fields "a", null this yields "143005;a;;\r\n".
	 */
	private byte[] CsvLogGet(String... fields)
	{
		StringBuilder line = new StringBuilder();

		String tempDate = "";

		if(!Utilities.StringIsNullOrEmpty(_dateTimeFormat)) {

			tempDate = _sdf.format(Calendar.getInstance().getTime());

			line.append(tempDate);
			line.append(';');
		}

		for(int i =0; i < fields.length;i++)
		{
			String temp  = fields[i];

			line.append(temp != null ? temp : "");
			line.append(";");
		}

		line.append("\r\n");

		return line.toString().getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Adds a "DateTime" column only when a time format is set, the same test CsvLogGet uses, so
	 * header and data columns line up; fields "Temp", "Rpm" with a format give
	 * "DateTime;Temp;Rpm;\r\n".
	 */
	private byte[] CsvLogHeaderGet(String... fields)
	{
		StringBuilder line = new StringBuilder();

		if(_dateTimeFormat != null && !_dateTimeFormat.isEmpty()) {

			line.append("DateTime");
			line.append(';');
		}

		for(int i =0; i < fields.length; i++)
		{
			String temp  = fields[i];

			line.append(temp!=null? temp:"");
			line.append(";");
		}

		line.append("\r\n");

		return line.toString().getBytes(StandardCharsets.UTF_8);
	}
	
	/**
	 * ALLWAYS maps to empty, but WriteLog2 never asks for a tag for a negative level.
	 */
	private String LogLevelToString(LogType level)
	{
		switch (level) {
		
		case INF:
			return "INF";
		
		case DBG:
			return "DBG";
			
		case WRN:
			return "WRN";
			
		case ERR:
			return "ERR";

			default:
				return "";
		}
	}
	
	private boolean _persistent = false;

	boolean _disposing = false;
	/**
	 * Guards session start, termination and disposal; Java locks are reentrant, so SplitLog can
	 * call StartLog while holding it.
	 */
	private Object _lckW = new Object();

	/**
	 * Replaced at every session start, so after SplitLog it is the start of the new session.
	 */
	Date _currentLogStartTime;				 
	
	/**
	 * Order matters: the format must be set before the CSV header is built so the DateTime column
	 * matches, and mode and header must be set before StartLog, which switches on the mode and
	 * writes the header.
	 */
	public Log(String logName, LogMode mode,boolean persistent, LogManager logMng,String[] csvFieldNames, String dateTimeFormat)
	{
		_logMng = logMng;

		_logName = logName;
			
		// Its result is ignored, so the object is still built when the channel is closed; later
		// link calls then just return false.
		LogLink.NewLog(logName,mode,persistent);
		
		FlushEveryLine = true;
		DateTimeFormatSet(dateTimeFormat);						
		LogLevel = LogType.INF;		

		_logLength = 0;
		_persistent = persistent;
		
		_loggingMode = mode;

		if(mode == LogMode.CSV)
		{
			// CSV mode expects a non-null csvFieldNames array, since the header walks its length.
			_csvHeader = CsvLogHeaderGet(csvFieldNames);
		}
				
		// Lets the pre-shutdown checker call OnIPreShutDetected on this log.
		_logMng.IPCGet().MessageReceivedListenerAdd(this);				
		
		StartLog();		
	}		
	
	public boolean Persistent()
	{
		return _persistent;
	}
	
	public boolean DisposingGet()
	{
		return _disposing;
	}
	 

	public Date CurrentLogStartTimeGet()
	{
		return _currentLogStartTime;
	}
	
	/**
	 * Returns false only when disposing; the link results are ignored, and a binary session writes
	 * nothing at its start.
	 */
	private boolean StartLog()
	{
		if(_disposing)
		    return false;
		
		_logLength = 0;
		
		_currentLogStartTime = Calendar.getInstance().getTime();
		
		synchronized(_lckW)
		{
			LogLink.StartLog(_logName);		
			
			switch (_loggingMode) {
			case CSV:
				WriteLog2(_csvHeader, false);
				
				break;

			case Text:
				SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
				
				// The banner carries only the date of _currentLogStartTime; the line's own time
				// prefix adds the clock time.
				WriteLog2(LogType.ALLWAYS, "!!! NEW SESSION STARTED !!! "+ ft.format(_currentLogStartTime),false);
				
				break;
			}						
		}
	
		return true;
	}
	
	/**
	 * Callers hold _lckW; the text line is written before the terminate command so it lands in the
	 * session being closed.
	 */
	private boolean TerminateLog()
	{				
		switch (_loggingMode) {
			case Text:
				WriteLog2(LogType.ALLWAYS,"Log Terminated Ipreshut: "+_logMng._ipc.IPreShutOnGet() + " Disposing Log: "+_disposing, false);
				break;
				default:
					break;
		}
		
		return LogLink.TerminateLog(_logName);
	}
	
	/**
	 * Both link steps run under one lock so a split cannot interleave with Dispose or a
	 * pre-shutdown termination; the result is true only if terminate and, when not disposing,
	 * restart both succeed.
	 */
	public boolean SplitLog()
	{
		boolean ret = false;

		synchronized(_lckW)
		{
			ret = TerminateLog();

			if(!_disposing)
			   ret &= StartLog();
		}

		return ret;		
	}
	
	public LogMode LoggingModeGet()
	{
		return _loggingMode;
	}
	
	public String DateTimeFormatGet()
	{
		return _dateTimeFormat;
	}
	
	/**
	 * Clearing the format keeps the old _sdf, but every writer tests the format string first, so
	 * it is not used.
	 */
	public void DateTimeFormatSet(String value)
	{
		_dateTimeFormat = value;
		
		if(_dateTimeFormat != null && !_dateTimeFormat.isEmpty())
		{
			_sdf = new SimpleDateFormat(_dateTimeFormat);
		}		 			
	}
	
	private boolean WriteLog2(byte[] data,boolean flush)
	{	
		return LogLink.WriteLog2(_logName,data,flush);				
	}
	
	/**
	 * Builds "time ticks [LVL]text\r\n"; with format "HHmmss", no ticks and WRN, "disk low"
	 * becomes "143005 [WRN]disk low\r\n". A formatting failure returns false without sending.
	 */
	private boolean WriteLog2(LogType level, String value,boolean flush)
	{

		byte[] data = null;

		try {

		String tempDate = "";

		if(!Utilities.StringIsNullOrEmpty(_dateTimeFormat)) {
			tempDate  = _sdf.format(Calendar.getInstance().getTime());
		}

		long tick = 0;

		if(SystemTicks) {
			// Milliseconds since boot, so records can be ordered even if the wall clock changes.
			tick = SystemClock.elapsedRealtime();
		}

		String formated = level.Value() >= 0 ? "["+LogLevelToString(level)+"]" :"";

		// One line a record: time, ticks, level and text, in the order they are taken above
		StringBuilder line = new StringBuilder();
		if(!tempDate.isEmpty()) line.append(tempDate).append(' ');
		if(SystemTicks) line.append(tick).append(' ');
		line.append(formated).append(value).append("\r\n");
		data = line.toString().getBytes(StandardCharsets.UTF_8);

		} catch (Exception ex)
		{
			ex.printStackTrace();
			return false;
		}

		return WriteLog2(data,flush);
	}
	
	public int LogLengthGet()
	{
		return _logLength;
	}
	
	public boolean MaxSizeSet(int value)
	{		
		// Sizes below 10000 are raised to it, so MaxSizeSet(500) asks the link for 10000.
		if(value < 10000) {
			value = 10000;
		}

		return LogLink.LogMaxSizeSet(_logName, value);				 
	}
	
	public String LogNameGet()
	{
		return _logName;
	}

	public boolean WriteLogBinary(byte[] logData)
	{
		boolean ret = false;
		
		// Only a Binary log accepts raw bytes; they are sent unchanged with flush on.
		if(_loggingMode != LogMode.Binary)
		{
			return ret;
		}

        ret = WriteLog2(logData, true);
		
		return ret;		
	}
	
	public boolean WriteLog(LogType level, String text)
	{
		boolean ret = false;
		
		// With LogLevel WRN (1), an INF (2) call returns false here while ERR (0) goes on.
		if(level.Value() > LogLevel.Value())
		{
			return ret;
		}		
		
		if(_loggingMode != LogMode.Text)
		{
			return ret;
		}
		
		if(_disposing)
		{
			return false;
		}

        ret = WriteLog2( level, text,true);				
		
		return ret;
	}

    /**
     * Writes untagged, like ALLWAYS, and bypasses the LogLevel threshold.
     */
    public boolean WriteLog(String text)
    {
        boolean ret = false;

        if(_loggingMode != LogMode.Text)
        {
            return ret;
        }

        if(_disposing)
        {
            return false;
        }

        ret = WriteLog2( LogType.ALLWAYS, text,true);

        return ret;
    }
	
	public boolean WriteLogCsv(String... fields)
	{
		
		boolean ret = false;
		
		// Only a CSV log accepts fields; the line gets the time column when a format is set.
		if(_loggingMode != LogMode.CSV)
		{
			return ret;
		}		
			    						
		ret = WriteLog2(CsvLogGet(fields), true);			
		
		return ret;
	
	}
	
	/**
	 * Marks the log disposing first, then waits 100 ms so text writes that already passed their
	 * _disposing check can finish before the dispose command is sent under the lock.
	 */
	public void Dispose()
	{				
		_disposing = true;
		
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}			
		
		synchronized(_lckW)
		{

			LogLink.DisposeLog(_logName);

		}	 
	}
	
	@Override
	public void OnIPreShutDetected() {
		_disposing = true;
		
		synchronized(_lckW)
		{
			TerminateLog();
		}
	}    				
	
}
