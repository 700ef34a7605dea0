/*
 * Routes every log operation of this package to the single shared LoggingClient in Cli, which
 * LogManager.ClientSetup creates. Every call except the data-file update first checks that Cli
 * exists and its channel is open, and returns false without sending otherwise; the log commands
 * differ by the byte given to LogCommandSend.
 */
package com.gardaria.protocols.Logging;

class LogLink {

    /**
     * Last size the client accepted; shared by all logs, since LogMaxSizeGet ignores the name.
     */
    static int _maxSize = 10000;

    public static LoggingClient Cli;


    public LogLink()
    {

    }

    public static void Dispose()
    {

    }

    public static boolean DisposeLog(String name)
    {
        if(Cli != null && Cli.DataSourceGet().ProtocolComChannelIsOpen()) {
            return Cli.LogCommandSend(name, (byte) 1);
        }

        return false;
    }

    public static boolean TerminateLog(String name)
    {
        if(Cli != null && Cli.DataSourceGet().ProtocolComChannelIsOpen()) {
            return Cli.LogCommandSend(name, (byte) 3);
        }

        return false;
    }

    public static boolean NewLog(String name, Log.LogMode logMode, boolean persistent)
    {
        if(Cli != null && Cli.DataSourceGet().ProtocolComChannelIsOpen()) {
            return Cli.LogCreateSend(name, logMode, persistent);
        }

        return false;
    }

    public static boolean StartLog(String name)
    {
        if(Cli != null && Cli.DataSourceGet().ProtocolComChannelIsOpen()) {
            return Cli.LogCommandSend(name, (byte) 4);
        }

        return false;
    }

    public static int LogMaxSizeGet(String name)
    {

        return _maxSize;
    }

    public static boolean LogMaxSizeSet(String name, int length)
    {
        if(Cli != null && Cli.DataSourceGet().ProtocolComChannelIsOpen()) {
            boolean ret = Cli.LogMaxSizeSend(name, length);

            // Recorded only when the send reports success, so a refused size leaves the old value.
            if(ret) {
                _maxSize = length;
            }
            return ret;
        }

        return false;
    }

    /**
     * The boolean is forwarded unchanged; Log passes its flush flag here.
     */
    public static boolean WriteLog2(String name, byte[] data, boolean newline)
    {
        if(Cli != null && Cli.DataSourceGet().ProtocolComChannelIsOpen()) {
            return Cli.LogWriteSend(name,data,newline);
        }

        return false;
    }

    public static boolean DFDDataFileUpdate(String name,DFDParameter...list)
    {
        return Cli.DFDUpdateSend(name,list);
    }
}
