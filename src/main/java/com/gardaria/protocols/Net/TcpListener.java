/*
 * Runs a TCP server that accepts connections on a background thread and wraps each socket in a
 * SocketSimpleDataSource kept in _cliList. StartListen must be called before any client is
 * accepted. For each new client, the accept loop adds it to the list, attaches the shared
 * ClientEvents, starts its protocol, and then reports it as connected to the registered handlers.
 * ClientEvents removes clients that report a disconnect and forwards that event. Disconnect,
 * DisconnectAll and the broadcasts act on the list under its lock.
 */
package com.gardaria.protocols.Net;

import com.gardaria.protocols.DataSource.SocketSimpleDataSource;
import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.IProtocolConnectionStatusHandler;
import com.gardaria.protocols.SendDataResult;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class TcpListener implements IDisposable
{
    /**
     * Volatile, so the accept thread sees the value that Dispose sets from another thread.
     */
    volatile boolean _closing = false;
    boolean _started = false;
    ServerSocket _sSoc;
    /**
     * One handler instance is attached to every client; it removes a client from _cliList on
     * disconnect.
     */
    protected TcpListener.ClientEvents _ce = new ClientEvents();

    /**
     * Guarded by synchronizing on the list itself. ClientListGet hands out this same list, so
     * callers iterating it while the accept thread runs must lock it too.
     */
    protected List<SocketSimpleDataSource<Socket>> _cliList = new ArrayList<SocketSimpleDataSource<Socket>>(10);

    protected  List<IProtocolConnectionStatusHandler> _evClientConnChangeListenerList = new ArrayList<IProtocolConnectionStatusHandler>();


    /// <summary>
    /// serverIpV4 - dot separated string, e.g. "0.0.0.0"
    /// </summary>
    public TcpListener(int port, String serverIpV4) throws IOException
    {
        InetAddress ip = InetAddress.getByName(serverIpV4);
        // Binds only to the given local address, with a backlog of 50 pending connections.
        _sSoc = new ServerSocket(port,50,ip);
    }

    public TcpListener(int port) {
        try {
            _sSoc = new ServerSocket(port);
        } catch (IOException e) {
            // rethrown unchecked, so the constructor keeps its signature
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    public void ClientConnectionStatusChangedListenerAdd(IProtocolConnectionStatusHandler h) {
        _evClientConnChangeListenerList.add(h);
    }

    public void ClientConnectionStatusChangedListenerRemove(IProtocolConnectionStatusHandler h) {
        _evClientConnChangeListenerList.remove(h);
    }

    public List<SocketSimpleDataSource<Socket>> ClientListGet()
    {
        return _cliList;
    }

    public void Disconnect(SocketSimpleDataSource<Socket> client)
    {
        // Stops the client's protocol first, then removes it under the lock. If the stop raises a
        // disconnect event, ClientEvents has already removed the client and this remove finds
        // nothing.
        client.ProtocolStop(true);
        synchronized (_cliList)
        {
            _cliList.remove(client);
        }
    }

    public void DisconnectAll()
    {
        synchronized (_cliList)
        {
            // Each stop has its own try, so one failing client does not prevent the rest from
            // being stopped before the list is cleared.
            for (SocketSimpleDataSource<Socket> c : _cliList)
            {
                try{
                    c.ProtocolStop(true);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            _cliList.clear();
        }
    }

    @Override
    public void Dispose()
    {
        // Setting _closing before closing the socket matters. The blocked accept then throws, and
        // the loop sees the flag on its next pass and returns. The call to finalize then stops any
        // clients still listed.
        _closing = true;
        try {
            _sSoc.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        finalize();
    }

    /**
     * This is a hook for subclasses; returning null makes the accept loop drop the socket without
     * listing it.
     */
    public SocketSimpleDataSource<Socket> OnAccept(Socket soc)
    {
        return new SocketSimpleDataSource<Socket>(soc);
    }

    /// <summary>
    /// sends data to all devices in clientList except "exClient"
    /// </summary>
    /// <param name="data"></param>
    /// <param name="exClient"></param>
    /// <returns>true if success, false otherwise</returns>
    public boolean SendBroadcast(byte[] data, SocketSimpleDataSource<Socket> exClient)
    {
        // The result is the AND of every send, so one failure makes it false but every remaining
        // client is still tried. With no clients it stays true.
        boolean sendOK = true;

        synchronized (_cliList)
        {
            for (SocketSimpleDataSource<Socket> c : _cliList)
            {
                // The excluded client is matched by reference.
                if (c == exClient)
                    continue;

                sendOK &= SendMessage(c, data) == SendDataResult.OK;
            }
        }
        return sendOK;
    }

    public boolean SendBroadcast(byte[] data)
    {
        boolean sendOK = true;

        synchronized (_cliList)
        {
            for (SocketSimpleDataSource<Socket> c : _cliList)
            {
                sendOK &= SendMessage(c, data) == SendDataResult.OK;
            }
        }
        return sendOK;
    }

    public SendDataResult SendMessage(SocketSimpleDataSource<Socket> cc, byte[] data)
    {
        return cc.SendData(data);
    }

    /**
     * Empty hook, called after the shared handler is attached, so subclasses can add their own
     * listeners to each client.
     */
    public void OnSettingClientEvents(SocketSimpleDataSource<Socket> c)
    {

    }

    public void SetClientEvents(SocketSimpleDataSource<Socket> c)
    {
        c.ConnectionStatusChangedListenerAdd(_ce);
        OnSettingClientEvents(c);
    }

    public void StartListen()
    {
        // Locking the server socket and testing _started ensures repeated calls start only one
        // accept thread.
        synchronized (_sSoc)
        {
            if (_started)
                return;

            _started = true;

            Thread tt = new Thread(new AcceptThread());
            tt.start();
        }
    }

    @Override
    public void finalize()
    {
        if (!_cliList.isEmpty())
            DisconnectAll();
    }

    public class AcceptThread implements Runnable
    {
        private AcceptThread()
        {
        }

        @Override
        public void run()
        {
            do
            {
                Socket s = null;
                if (_closing)
                    return;

                // A local copy makes the null check and accept use the same reference.
                ServerSocket ss = _sSoc;

                if (ss == null)
                    break;

                try
                {
                    s = ss.accept();

                } catch (IOException ioex)
                {
                    ioex.printStackTrace();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                // When accept failed there is no socket, so the loop goes round again and rechecks
                // _closing.
                if (s == null)
                    continue;

                SocketSimpleDataSource<Socket> cli = OnAccept(s);

                if (cli == null)
                    continue;

                synchronized (_cliList)
                {
                    // The client is listed and ClientEvents is attached before ProtocolStart. A
                    // disconnect reported while starting therefore already finds the client and
                    // removes it.
                    _cliList.add(cli);
                }

                SetClientEvents(cli);

                cli.ProtocolStart();

                // The connected notification comes only after the protocol has started, with the
                // wrapper as sender. The handler list is iterated without a lock.
                for (IProtocolConnectionStatusHandler h : _evClientConnChangeListenerList)
                    h.OnConnectionStatusChanged(cli, true);

            } while (true);
        }
    }

    public class ClientEvents implements IProtocolConnectionStatusHandler
    {
        @Override
        public void OnConnectionStatusChanged(Object sender, boolean bconnected) {
            synchronized (_cliList)
            {
                // Only disconnects change the list, because the accept loop itself announces
                // connections.
                if (!bconnected)
                    _cliList.remove(sender);
            }
            if (!bconnected) {
                for (IProtocolConnectionStatusHandler h : _evClientConnChangeListenerList)
                    h.OnConnectionStatusChanged(sender, false);
            }

        }
    }


    public interface ClientDisconnectedListener
    {
        public void OnClientDisconnected(Object c);
    }

}
