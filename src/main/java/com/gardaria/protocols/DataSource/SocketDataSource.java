/*
 * Maintains a TCP client connection to a configurable endpoint and turns it into a byte stream for
 * the protocol layer. Connecting runs on a background SocketOpenThread. That thread discards the
 * previous socket, makes a fresh one through the ISocketCreator, opens the streams, wakes any
 * caller blocked in Connect and then starts a SocketReaderThread. The reader delivers incoming
 * bytes one at a time, or in chunks through a ByteAccumulatorTimed after BufferedOutSet, while
 * SendData writes under its own lock. Status changes are deduplicated through _connected and
 * passed to registered listeners; a failed send, Disconnect or the end of the reader's stream
 * reports a disconnection.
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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ExceptionBase;
import unnamed.ExceptionHelper;
import unnamed.Report;

public class SocketDataSource<S extends Socket> extends DataSourceBase implements ISocketDataSource {

    /**
     * Called once in the constructor and again on every connection attempt, because a closed
     * java.net.Socket cannot be reconnected.
     */
    public interface ISocketCreator<S>
    {
        public S    CreateSocket();
    }

    /**
     * Optional receive accumulator; null means each received byte is raised on its own.
     */
    ByteAccumulatorTimed _buffOut;
    /**
     * Monitor on which Connect waits and SocketOpenThread notifies when an attempt finishes.
     */
    Object          _socketEv = new Object();
    /**
     * Connect timeout in ms used by SocketOpenThread; overwritten by every ConnectStart call, even
     * one that returns early.
     */
    int             _timeOut = 5000;
    /**
     * True from ConnectStart until SocketOpenThread finishes; keeps a second attempt from starting
     * meanwhile.
     */
    boolean         _connecting = false;
    boolean         _reading = false;
    InputStream     _iStr;
    OutputStream    _oStr;
    /**
     * Last status raised to listeners; ConnectionStatusChanged compares against it so each
     * transition is raised once.
     */
    boolean         _connected = false;
    /**
     * Serializes writes so concurrent SendData calls cannot interleave bytes on the stream.
     */
    Object          _oStrSyn = new Object();
    /**
     * Copy-on-write, so listeners can be added or removed while ConnectionStatusChanged iterates.
     */
    List<IProtocolConnectionStatusHandler>  _evConStus = new CopyOnWriteArrayList<>();

    private S _socket;
    private int _port;
    InetAddress _ip;

    private ISocketCreator<S>   _socketCreator;

    /**
     * The creator returns a new unconnected plain Socket each time; connecting still needs
     * ProtocolStart, Connect or ConnectStart.
     */
    public static SocketDataSource<Socket> CreateSocketStandard(String host, int port)
    {
        return new SocketDataSource<Socket>(new ISocketCreator<Socket>() {
            @Override
            public Socket CreateSocket() {
                return new Socket();
            }
        }, host, port);
    }

    public static SocketDataSource<Socket> CreateSocketStandard(InetAddress host, int port)
    {
        return new SocketDataSource<Socket>(new ISocketCreator<Socket>() {
            @Override
            public Socket CreateSocket() {
                return new Socket();
            }
        }, host, port);
    }

    /**
     * Creates the first socket at once so _socket is not null afterwards, though it is replaced on
     * each connect attempt. A null creator is reported and then "throw null" raises a
     * NullPointerException. The host name is resolved here through EndPointSet.
     */
    public SocketDataSource(ISocketCreator<S> socketCreator, String ip, int port) {
        if (socketCreator == null)
        {
            Report.fail("Socket and ComTax5Manager can't be null");
            throw null;
        }
        _socket = socketCreator.CreateSocket();
        _socketCreator = socketCreator;
        EndPointSet(ip, port);
    }

    public SocketDataSource(ISocketCreator<S> socketCreator, InetAddress ip, int port) {
        if (socketCreator == null)
        {
            Report.fail("Socket and ComTax5Manager can't be null");
            throw null;
        }
        _socket = socketCreator.CreateSocket();
        _socketCreator = socketCreator;
        EndPointSet(ip, port);
    }

    /**
     * Takes effect on the next connection attempt; an open connection keeps its current peer.
     */
    public void EndPointSet(InetAddress ip, int port)
    {
        _ip = ip;
        _port = port;
    }

    @Override
    public void EndPointSet(String ip, int port)
    {
        // Resolves a name or literal address now, so a DNS lookup may block the caller; on failure
        // the exception goes to ExceptionHelper.rethrow and, if that returns, the port is left
        // unchanged.
        try {
            _ip = InetAddress.getByName(ip);
        } catch (UnknownHostException e) {
            ExceptionHelper.rethrow(e);
            return;
        }

        _port = port;
    }

    @Override
    public int EventThreadIDGet() {
        return 0;
    }

    /**
     * Writes and flushes the whole array under _oStrSyn, with the open check made before taking
     * the lock. An IOException closes the socket through ProtocolStop, which reports the
     * disconnection, and returns MESSAGE_FAILED; a closed channel or streams not yet fetched give
     * PROTOCOL_NOT_RUNNING.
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

    //////////////////////////////////////////////////////////////////
    @Override
    public SendDataResult SendData(byte[] data, int ofs, int len) {
        /// Try to write on socket
        if (ProtocolComChannelIsOpen() && _oStr != null) {
            // Same path as the whole-array overload, writing only len bytes starting at ofs.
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
     * Both values positive switch on chunked delivery: the first such call builds the accumulator
     * with bufSize, and later calls only change its timeout while keeping the original size.
     * Either value zero or negative disposes the accumulator and returns to raising each byte
     * separately.
     */
    @Override
    public void BufferedOutSet(int bufSize, int timeOutMs)
    {
        if (timeOutMs > 0 && bufSize > 0) {
            if (_buffOut == null) {
                _buffOut = new ByteAccumulatorTimed(bufSize, timeOutMs, new ByteAccumulatorTimed.IAccumulatorReset() {
                    @Override
                    public void BeforeReset(boolean timeout) {
                        // Runs just before the accumulator clears, so the collected bytes are read
                        // out and raised as one array.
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
     * Blocking connect. It returns true at once if already open; otherwise it starts an attempt
     * unless one is running, then waits on _socketEv for at most timeOut + 500 ms, e.g. 5500 ms
     * for 5000, so the wait outlasts the connect timeout given to SocketOpenThread. The result is
     * read from whichever socket is current after the wait, and an interrupt is printed and
     * swallowed.
     */
    @Override
    public boolean Connect(int timeOut)
    {
        if (_socket != null && ProtocolComChannelIsOpen())
            return true;
        if (!_connecting)
            ConnectStart(timeOut);
        try {
            synchronized (_socketEv) {
                // Checked under the monitor; if the attempt already cleared _connecting there is
                // nothing left to wait for.
                if (_connecting)
                    _socketEv.wait(timeOut + 500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return _socket.isConnected();
    }

    /**
     * Non-blocking; the test and set of _connecting happen under this object's lock so two callers
     * cannot both start a SocketOpenThread.
     */
    @Override
    public void ConnectStart(int timeOut){
        synchronized (this) {
            _timeOut = timeOut;
            if ((_socket != null && ProtocolComChannelIsOpen()) || _connecting)
                return;
            _connecting = true;
        }
        new Thread(new SocketOpenThread()).start();
    }

    /**
     * Closing the socket makes the reader's blocking read fail, which ends SocketReaderThread; the
     * status is reported here, and the reader's later report is dropped as a repeat.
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

    /**
     * Any exception, such as _socket being null, counts as closed.
     */
    @Override
    public boolean ProtocolComChannelIsOpen(){
        boolean open =false;
        try {
            open = !_socket.isClosed() &&_socket.isConnected();
        } catch (Exception e) {}
        return open;
    }

    /**
     * One connection attempt. The local connected flag carries each step's success: building the
     * address, connecting a new socket, then fetching both streams; a failure skips the remaining
     * steps and closes the socket.
     */
    public class SocketOpenThread implements Runnable
    {
        @Override
        public void run() {
            boolean connected = false;
            InetSocketAddress inetSockAddr = null;
            try {
                // A port outside 0 to 65535 throws here, so no connect is attempted.
                inetSockAddr = new InetSocketAddress(_ip, _port);
                connected = true;
            }catch (Exception e) {
                e.printStackTrace();
            }
            // The previous socket is closed first; its reader then sees its own socket end.
            if (_socket != null && !_socket.isClosed())
            {
                try {
                    _socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connected) {
                // Assigned before connecting, so _socket and ProtocolComChannelIsOpen already
                // refer to the new socket during the attempt.
                _socket = _socketCreator.CreateSocket();
                try {
                    _socket.connect(inetSockAddr, _timeOut);
                } catch (IOException e) {
                    e.printStackTrace();
                    connected = false;
                }
            }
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
            // Cleared before notify so a Connect woken now, or arriving later, sees the attempt as
            // finished; waiters are released before the reader starts and before listeners run.
            _connecting = false;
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
     * Raises only real transitions; e.g. false after false does nothing. Each listener's exception
     * is logged and the rest still get the event, on whichever thread caused the change.
     */
    public void ConnectionStatusChanged(boolean connected)
    {
        if (connected == _connected)
            return;;
        _connected = connected;
        Log.i(TAG(), toString() + (connected ? " CONNECTED" : " DISCONNECTED"));
        for(IProtocolConnectionStatusHandler pc: _evConStus)
        {
            try {
                pc.OnConnectionStatusChanged(this, connected);
            } catch (Exception e)
            {
                ExceptionBase.logException(e, new StringBuilder("Error handling SocketConnectionStatusChnged "), TAG());
            }
        }
    }


    public class SocketReaderThread implements  Runnable
    {
        /**
         * Captured when the reader is created, so a reader left from an earlier connection keeps
         * reading and closing its own socket rather than the current one.
         */
        final InputStream _rdStr = _iStr;
        final S _rdSocket = _socket;

        @Override
        public void run() {
            _reading = true;
            do {
                int res;
                try {
                    if (_rdStr == null)
                        break;
                    // Reads one byte at a time. A return of -1 means the peer closed the
                    // connection. That case and any exception both end the loop, and the loop
                    // always ends by closing this reader's socket.
                    res = _rdStr.read();
                    if (res < 0)
                        break;
                } catch (IOException e) {
                    break;
                }catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                // Read once into a local so a concurrent BufferedOutSet that nulls the field
                // cannot cause a null dereference between the check and Add.
                ByteAccumulatorTimed buff = _buffOut;
                if (buff != null)
                    buff.Add((byte) res, true);
                else
                    synchronized (_lckRx) {
                        // Per-byte delivery holds _lckRx while the byte is raised.
                        NewByteReceivedHandlerRaise((byte) res);
                    }
            }while (true);
            _reading = false;
            try {
                if (_rdSocket != null)
                    _rdSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only a reader whose socket is still current reports the disconnection; a stale
            // reader after a reconnect stays silent so the new connection is not marked down.
            if (_rdSocket == _socket)
                ConnectionStatusChanged(false);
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
     * Blocks up to 5500 ms through Connect(5000).
     */
    @Override
    public boolean ProtocolStart() {
        return Connect(5000);
    }

    /**
     * urgentStop is ignored; stopping is a plain Disconnect.
     */
    @Override
    public boolean ProtocolStop(boolean urgentStop) {
        Disconnect();
        return true;
    }

    @Override
    public String TAG() {
        return  "SOCKETDS";
    }


    /**
     * Falls back to the default text when either address is unavailable, e.g. null on an unbound
     * socket.
     */
    @Override
    public String toString() {
        try {
            return "L: " + _socket.getLocalSocketAddress().toString() + " R: " + _socket.getRemoteSocketAddress().toString();
        } catch (Exception e) {
            return super.toString();
        }
    }


}
