/*
 * Wraps a socket that is connected elsewhere and exposes it to the protocol layer without ever
 * connecting or reconnecting it. ReadStart fetches both streams on a background SocketOpenThread
 * and then starts a SocketReaderThread. That reader delivers received bytes singly or through a
 * ByteAccumulatorTimed set by BufferedOutSet. SendData writes under _oStrSyn; a write failure,
 * Disconnect or the end of the input stream closes the socket and reports the disconnection once
 * to the listeners.
 */
package com.gardaria.protocols.DataSource;

import android.util.Log;

import com.gardaria.protocols.IProtocolConnectionStatusHandler;
import com.gardaria.protocols.ProtocolChannelType;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.Utils.ByteAccumulatorTimed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ExceptionBase;
import unnamed.Report;

public class SocketSimpleDataSource<S extends Socket> extends DataSourceBase implements ISocketSimpleDataSource {

    ByteAccumulatorTimed _buffOut;
    Object          _socketEv = new Object();
    int             _timeOut = 5000;
    boolean         _reading = false;
    /**
     * Set by SocketOpenThread; null until ReadStart has run, so SendData answers
     * PROTOCOL_NOT_RUNNING before then.
     */
    protected InputStream     _iStr;
    protected OutputStream    _oStr;
    /**
     * Last status raised; starts false, so a start that fails reports nothing to listeners.
     */
    boolean         _connected = false;
    protected Object          _oStrSyn = new Object();
    List<IProtocolConnectionStatusHandler>  _evConStus = new CopyOnWriteArrayList<>();

    private S _socket;

    /**
     * The socket is used as given and must already be connected when ReadStart is called. Null is
     * reported and then raises a NullPointerException through "throw null".
     */
    public SocketSimpleDataSource(S socket) {
        if (socket == null)
        {
            Report.fail("Socket can't be null");
            throw null;
        }
        _socket = socket;
    }

    @Override
    public int EventThreadIDGet() {
        return 0;
    }

    /**
     * Writes and flushes under _oStrSyn after checking the channel is open; an IOException closes
     * the socket through ProtocolStop and gives MESSAGE_FAILED.
     */
    @Override
    public SendDataResult SendData(byte[] data) {
        /// Try to write on socket
        if (ProtocolComChannelIsOpen() && _oStr != null) {
            synchronized (_oStrSyn) {
                try {
                    _oStr.write(data);
                    _oStr.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    ///Wrong send
                    ProtocolStop(true);
                    return SendDataResult.MESSAGE_FAILED;
                }

            }
            return SendDataResult.OK;
        }
        return SendDataResult.PROTOCOL_NOT_RUNNING;
    }


    @Override
    public SendDataResult SendData(byte[] data, int ofs, int len) {
        /// Try to write on socket
        if (ProtocolComChannelIsOpen() && _oStr != null) {
            // Only len bytes from ofs are written; otherwise identical to the whole-array
            // overload.
            synchronized (_oStrSyn) {
                try {
                    _oStr.write(data, ofs, len);
                    _oStr.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    ///Wrong send
                    ProtocolStop(true);
                    return SendDataResult.MESSAGE_FAILED;
                }

            }
            return SendDataResult.OK;
        }
        return SendDataResult.PROTOCOL_NOT_RUNNING;
    }


    /**
     * Positive size and timeout enable chunked delivery; the accumulator is built once with the
     * first bufSize, and later calls update only its timeout. Any non-positive value disposes it
     * and reverts to raising each byte.
     */
    @Override
    public void BufferedOutSet(int bufSize, int timeOutMs)
    {
        if (timeOutMs > 0 && bufSize > 0) {
            if (_buffOut == null) {
                _buffOut = new ByteAccumulatorTimed(bufSize, timeOutMs, new ByteAccumulatorTimed.IAccumulatorReset() {
                    @Override
                    public void BeforeReset(boolean timeout) {
                        // Called before the accumulator clears, so the collected bytes are taken
                        // and raised as one array.
                        byte[] data = _buffOut.GetData();
                        NewByteReceivedHandlerRaise(data);
                    }

                    @Override
                    public void AfterReset(boolean timeout) {

                    }
                });
                _buffOut.ResetWhenFullSet(true);
            }
            _buffOut.TimeOutSet(timeOutMs);
        }
        else
        {
            if (_buffOut != null) {
                _buffOut.Dispose();
                _buffOut = null;
            }
        }
    }

    /**
     * Returns false, doing nothing, if the socket never connected. Otherwise it returns true as
     * soon as the thread starts, before the streams are fetched, so a later failure shows only as
     * the socket being closed.
     */
    public boolean ReadStart(){
        if (_socket.isConnected())
            new Thread(new SocketOpenThread()).start();
        else
            return false;
        return true;
    }
    /**
     * Closing the socket ends the reader's blocking read; the reader then calls Disconnect again,
     * which the status check turns into a no-op.
     */
    @Override
    public void Disconnect(){
        try {
            if (_socket != null)
                _socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ConnectionStatusChanged(false);
    }

    @Override
    public boolean ProtocolComChannelIsOpen(){
        boolean open =false;
        try {
            open = !_socket.isClosed() &&_socket.isConnected();
        } catch (Exception e) {}
        return open;
    }

    /**
     * Fetches the input and then the output stream, closing the socket if either fails; on success
     * the reader is started before listeners hear of the connection.
     */
    public class SocketOpenThread implements Runnable
    {
        @Override
        public void run() {
            boolean connected = _socket.isConnected();
            if (connected) {
                try {
                    _iStr = _socket.getInputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                    connected = false;
                }
            }
            if (connected) {
                try {
                    _oStr = _socket.getOutputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                    connected = false;
                }
            }
            if (!connected)
                try {
                    _socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            synchronized (_socketEv) {
                _socketEv.notify();
            }
            if (connected)
                new Thread(new SocketReaderThread()).start();
            ConnectionStatusChanged(connected);
        }
    }

    @Override
    public void ConnectionStatusChangedListenerAdd(IProtocolConnectionStatusHandler handler)
    {
        _evConStus.add(handler);
    }

    @Override
    public void ConnectionStatusChangedListenerRemove(IProtocolConnectionStatusHandler handler)
    {
        _evConStus.remove(handler);
    }

    /**
     * Raises only changes of status and logs them under the fixed tag "SOCKETDS"; each listener's
     * exception is logged and the loop continues.
     */
    public void ConnectionStatusChanged(boolean connected)
    {
        if (connected == _connected)
            return;;
        _connected = connected;
        Log.i("SOCKETDS", toString() + (connected ? " CONNECTED" : " DISCONNECTED"));
        for(IProtocolConnectionStatusHandler pc: _evConStus)
        {
            try {
                pc.OnConnectionStatusChanged(this, connected);
            } catch (Exception e)
            {
                ExceptionBase.logException(e, new StringBuilder("Error handling SocketConnectionStatusChnged "), "SOCKETDS");
            }
        }
    }


    /**
     * Reads the shared _iStr field one byte per call; end of stream or any exception ends the
     * loop, and Disconnect then closes the socket and reports false.
     */
    public class SocketReaderThread implements  Runnable
    {

        @Override
        public void run() {
            _reading = true;
            do {
                int res;
                try {
                    if (_iStr == null)
                        break;
                    res = _iStr.read();
                    if (res < 0)
                        break;
                } catch (IOException e) {
                    break;
                }catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                // Local copy so a concurrent BufferedOutSet that nulls the field cannot break the
                // check-then-Add.
                ByteAccumulatorTimed buff = _buffOut;
                if (buff != null)
                    buff.Add((byte) res, true);
                else
                    synchronized (_lckRx) {
                        NewByteReceivedHandlerRaise((byte) res);
                    }
            }while (true);
            _reading = false;
            Disconnect();
        }
    }

    public S SocketGet()
    {
        return _socket;
    }

    @Override
    public Socket SocketGetBase() {
        return _socket;
    }

    @Override
    public String SocketInetAddress()
    {   if (_socket == null || !_socket.isConnected())
            return null;
        String res = _socket.getInetAddress().toString().replace("/","");
        return res;
    }

    @Override
    public ProtocolChannelType ProtocolChannelGet() {
        return ProtocolChannelType.Tcp;
    }

    @Override
    public boolean ProtocolStartedGet() {
        return ProtocolComChannelIsOpen();
    }

    /**
     * Starting means fetching the streams and starting the reader; no connection is made here.
     */
    @Override
    public boolean ProtocolStart() {
        return ReadStart();
    }

    /**
     * urgentStop is ignored.
     */
    @Override
    public boolean ProtocolStop(boolean urgentStop) {
        Disconnect();
        return true;
    }

    @Override
    public String TAG() {
        return  "SOCKSIMP";
    }


    /**
     * Default text when either address is missing.
     */
    @Override
    public String toString() {
        try {
            return "Local : " + _socket.getLocalSocketAddress().toString() + " Remote: " + _socket.getRemoteSocketAddress().toString();
        } catch (Exception e) {
            return super.toString();
        }
    }

}
