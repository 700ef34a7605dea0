/*
 * A generic form of the TCP accept server, where subclasses supply the client type T; T holds a
 * data source and can store a sender. OnAccept builds a T from each socket, and
 * OnSettingClientEvents lets the subclass add listeners. Init must create the server socket before
 * StartListen runs. Each accepted client is listed, its events are attached, its protocol is
 * started, and it is announced as connected. ClientEvents removes clients that report a disconnect
 * and forwards the event.
 */
package com.gardaria.protocols.Net;

import com.gardaria.protocols.DataSource.IDataSourceContainer;
import com.gardaria.protocols.IProtocolConnectionStatusHandler;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public abstract class TcpServer<T extends ISenderContainer & IDataSourceContainer>
{
    boolean _closing = false;
    boolean _started = false;
    ServerSocket _sSoc;
    protected TcpServer<T>.ClientEvents _ce = new ClientEvents();

    /**
     * Guarded by locking the list itself; ClientListGet returns this same object.
     */
    protected List<T> _cliList = new ArrayList<T>(10);

    protected  List<IProtocolConnectionStatusHandler> _evClientConnChangeListenerList = new ArrayList<IProtocolConnectionStatusHandler>();

    public void ClientConnectionStatusChangedListenerAdd(IProtocolConnectionStatusHandler h) {
        _evClientConnChangeListenerList.add(h);
    }

    public void ClientConnectionStatusChangedListenerRemove(IProtocolConnectionStatusHandler h) {
        _evClientConnChangeListenerList.remove(h);
    }

    public List<T> ClientListGet()
    {
        return _cliList;
    }

    public void Disconnect(T client)
    {
        // Stops the protocol through the client's data source, then removes the client under the
        // lock.
        client.DataSourceGet().ProtocolStop(true);
        synchronized (_cliList)
        {
            _cliList.remove(client);
        }
    }

    public void DisconnectAll()
    {
        synchronized (_cliList)
        {
            for (T c : _cliList)
            {
                try{
                    // Each stop has its own try, so one failure does not skip the remaining
                    // clients before clear.
                    c.DataSourceGet().ProtocolStop(true);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            _cliList.clear();
        }
    }

    /**
     * Binds to one local address with a backlog of 50. Errors from the name lookup or from binding
     * go to the caller.
     */
    public void Init(int aitcPort, String serverIpV4) throws IOException
    {
        InetAddress ip = InetAddress.getByName(serverIpV4);
        _sSoc = new ServerSocket(aitcPort,50,ip);
    }

    public void Init(int aitcPort) throws IOException
    {
        _sSoc = new ServerSocket(aitcPort);
    }

    /**
     * Returning null makes the accept loop skip the socket without adding a client.
     */
    public abstract T OnAccept(Socket soc);

    public abstract void OnSettingClientEvents(T c);

    public void SetClientEvents(T c)
    {
        // Each client becomes its own sender, so SenderGet on a client returns the client object.
        c.SenderSet(c);
        c.DataSourceGet().ConnectionStatusChangedListenerAdd(_ce);
        OnSettingClientEvents(c);
    }




    public void StartListen()
    {
        // Synchronizing on a null _sSoc throws NullPointerException, so this fails if Init has not
        // run.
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
        // Stops and clears all clients, but only when the list is not empty.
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

                if (s == null)
                    continue;

                T cli = OnAccept(s);

                if (cli == null)
                    continue;

                synchronized (_cliList)
                {
                    _cliList.add(cli);
                }

                SetClientEvents(cli);

                // The protocol starts only after the client is listed and ClientEvents is
                // attached, so an early disconnect is still handled.
                cli.DataSourceGet().ProtocolStart();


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
                // Only a disconnect changes the list; connection announcements come from the
                // accept loop.
                if (!bconnected)
                    _cliList.remove(sender);
            }
            if (!bconnected) {
                for (IProtocolConnectionStatusHandler h : _evClientConnChangeListenerList)
                    h.OnConnectionStatusChanged(sender, false);
            }

        }
    }

}
