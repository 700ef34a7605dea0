/*
 * Owns the logs: each is created with the "HHmmss" time format, appended to a list and put in a
 * synchronized name map, so callers reach it by index or by name. The static ClientSetup builds
 * one shared socket-backed LoggingClient and waits for its channel, and the constructor runs it
 * first. Write and lookup methods check that the log exists and delegate to it, returning false or
 * null otherwise. Dispose refuses new logs, disposes each log, then the link and the pre-shutdown
 * checker.
 */
package com.gardaria.protocols.Logging;

import com.gardaria.protocols.DataSource.SocketDataSource;
import com.gardaria.protocols.Utils.IPreShutChecker;
import com.gardaria.protocols.Utils.Utilities;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.MapHelper;
import unnamed.MultiTypeFactory;

public class LogManager {
    /**
     * Holds the same Log objects as _logs; adding a duplicate name replaces the map entry while
     * the list keeps both.
     */
    private Map<String, Log> _logsDic = Collections.synchronizedMap(new HashMap<String, Log>(10));

    /**
     * Each Log registers itself with this checker in its constructor and reads its pre-shutdown
     * flag on termination.
     */
    IPreShutChecker _ipc;
    ArrayList<Log> _logs;

    private boolean _disposing = false;

    private Object _lckLogs = new Object();

    public  static LogManager Instance;

    public LogManager(IPreShutChecker ipcGet)
    {
        // A null checker never gets past this check, since the line after it throws as well.
        if(ipcGet == null) {
            MultiTypeFactory.throwException("ipc can't be null");
            throw null;
        }

        // Runs before _logs and _ipc are set and can block up to about 30 s while the channel
        // opens.
        ClientSetup();

        _logs = new ArrayList<>();

        _ipc = ipcGet;
    }

    public static boolean ClientSetup()
    {

        return ClientSetup("127.0.0.1",9296);
    }

    public static boolean ClientSetup(String ipAddress)
    {

        return ClientSetup(ipAddress,9296);
    }

    /**
     * The client is static and made only once, so the address and port count only on the first
     * call; later calls reuse it and just re-enable it and wait.
     */
    public static boolean ClientSetup(String ipAddress, int port)
    {
        if(LogLink.Cli == null) {

            SocketDataSource<Socket> ds = new SocketDataSource<Socket>(new SocketDataSource.ISocketCreator<Socket>(){
                @Override
                public Socket CreateSocket()
                {
                    return  new Socket();
                }
            },ipAddress,port);

            LogLink.Cli = new LoggingClient(null,ds);

        }

        LogLink.Cli.ConnManagerEnableSet(true);
        // wait up to 60 * 500 ms for the channel to open
        for(int i = 0; i< 60; i++)
        {

            try {
                // An interrupt is printed and polling goes on, so the loop still runs to its full
                // count.
                Thread.sleep(500);
            }catch (InterruptedException e) {
                e.printStackTrace();
            }

            if(LogLink.Cli.DataSourceGet().ProtocolComChannelIsOpen())
            {
                return  true;
            }
        }

        // Reached after all 60 polls; rechecks once so a channel that opened during the last sleep
        // still counts.
        return LogLink.Cli.DataSourceGet().ProtocolComChannelIsOpen();

    }

    public IPreShutChecker IPCGet()
    {
        return _ipc;
    }

    /**
     * Returns -1 once Dispose has begun; otherwise the Log constructor announces and starts the
     * log over the link while the lock is held.
     */
    private int LogAdd(String name,Log.LogMode mode, boolean persistent,String[] fields)
    {
        if(_disposing)
        {
            return -1;
        }

        synchronized (_lckLogs)
        {
            Log tmp = new Log(name,mode,persistent, this,fields, "HHmmss");

            _logs.add(tmp);
            _logsDic.put(name,tmp);

            // Log does not override equals, so this finds the object just appended: the third log
            // added gets index 2.
            return _logs.indexOf(tmp);
        }
    }

    /**
     * Text and binary logs pass no field names, since only CSV mode builds a header.
     */
    public int AddLogText(String name, boolean persistent)
    {
        return LogAdd(name,Log.LogMode.Text, persistent,null);
    }

    public int AddLogCsv(String name,boolean persistent,String...columns)
    {
        return LogAdd(name,Log.LogMode.CSV, persistent,columns);
    }

    public int AddLogBinary(String name, boolean persistent)
    {
        return LogAdd(name,Log.LogMode.Binary, persistent,null);
    }

    /**
     * Each log's Dispose sleeps 100 ms, so disposing n logs takes at least n times 100 ms; the
     * logs stay in the list and map afterwards.
     */
    public void Dispose()
    {
        _disposing = true;

        synchronized (_lckLogs)
        {
            for(int i=0;i<_logs.size();i++)
            {
                _logs.get(i).Dispose();
            }
        }

        LogLink.Dispose();

        _ipc.Dispose();
    }

    private boolean LogExists(String name)
    {
        // A null or empty name, or a name mapped to null, counts as absent.
        if(Utilities.StringIsNullOrEmpty(name) || _logsDic == null || !_logsDic.containsKey(name) || _logsDic.get(name) == null)
        {
            return false;
        }

        return true;
    }

    private boolean LogExists(int index)
    {
        // Rejects negative and past-the-end indexes before get, so lookups return false instead of
        // throwing.
        if(index < 0 || _logs == null || _logs.size() <= index || _logs.get(index) == null)
        {
            return  false;
        }

        return  true;
    }

    /**
     * Goes to the untagged Log.WriteLog, so the line ignores the level threshold and is written
     * only to a Text log.
     */
    public boolean WriteLog(String name,String text)
    {
        if(LogExists(name))
        {
            return _logsDic.get(name).WriteLog(text);
        }

        return false;
    }

    public boolean WriteLog(int index,byte[] text)
    {
        if(LogExists(index))
        {
            return _logs.get(index).WriteLogBinary(text) ;
        }

        return false;
    }

    public boolean WriteLog(String name, byte[] text)
    {
        if(LogExists(name))
        {
            return _logsDic.get(name).WriteLogBinary(text);
        }

        return false;
    }

    public boolean WriteLog(String name, Log.LogType level, String text)
    {
        if(LogExists(name))
        {
            return _logsDic.get(name).WriteLog(level,text);
        }

        return false;
    }

    public boolean WriteLog(int index, Log.LogType level, String text)
    {
        if(LogExists(index))
        {
            return _logs.get(index).WriteLog(level,text);
        }

        return false;
    }

    public boolean WriteLogCsv(String name, String... values)
    {
        if(LogExists(name))
        {
            return _logsDic.get(name).WriteLogCsv(values);
        }

        return false;
    }

    public boolean WriteLog(int index, String text)
    {
        if(LogExists(index))
        {
            return _logs.get(index).WriteLog(text);
        }

        return false;
    }

    public boolean WriteLogCsv(int index, String... values)
    {
        if(LogExists(index))
        {
            return _logs.get(index).WriteLogCsv(values);
        }

        return false;
    }

    /**
     * Scans the list from the start, so for a duplicate name it returns the older index while
     * name-based calls reach the newer log.
     */
    public int GetLogIndex(String name)
    {
        if(LogExists(name))
        {
            for(int i=0;i<_logs.size();i++)
            {
                if(_logs.get(i) != null && name.equals(_logs.get(i).LogNameGet()))
                {
                    return i;
                }
            }
        }

        return  -1;
    }


    public Log LogGet(String name)
    {
        if(!LogExists(name))
        {
            return null;
        }

        return (Log) MapHelper.get(name,_logsDic);
    }

    public Log LogGet(int index)
    {
        if(!LogExists(index))
        {
            return  null;
        }

        return _logs.get(index);
    }

    /**
     * The text is written as an untagged line and returned even when the write fails, for example
     * on a non-Text log.
     */
    public String WriteLogExc(String name,String message, Object sender,String text, Exception ex)
    {
        String exc = GetExcString(message,sender,text,ex);
        WriteLog(name,exc);
        return exc;
    }

    public String WriteLogExc(int index,String message, Object sender,String text, Exception ex)
    {
        String exc = GetExcString(message,sender,text,ex);
        WriteLog(index,exc);
        return exc;
    }

    /**
     * Returns the manager's own list, not a copy, so changes through it affect index lookups.
     */
    public ArrayList<Log> LogsGet()
    {
        return  _logs;
    }

    /**
     * With message "Save failed", a null sender, text "x" and a null exception the result is "Save
     * failed Sender: null desc: x\r\nmsg: null\r\nstack: null"; stack frames are joined by
     * Arrays.toString.
     */
    private String GetExcString(String message, Object sender,String text, Exception ex)
    {
        StringBuilder log = new StringBuilder();

        try {
            log.append(message  != null ? message :"");

            log.append(" Sender: ");

            log.append(sender != null ? sender.toString() : "null");

            log.append(" desc: ");

            log.append(text != null ? text :"");

            log.append("\r\nmsg: ");

            log.append(ex !=null ? ex.getMessage(): "null");

            log.append("\r\nstack: ");

            log.append(ex== null || ex.getStackTrace() == null ? "null" : Arrays.toString(ex.getStackTrace()));

        } catch (Exception e) {
            // If a step throws, such as the sender's toString, what was built so far is kept and
            // this note is added.
            log.append("ErrorLogging [LogException] "+e.getMessage() +" "+e.getStackTrace());
        }

        return log.toString();
    }
}
