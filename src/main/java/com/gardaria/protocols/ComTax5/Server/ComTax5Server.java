/*
 * Accepts TCP clients on a ServerSocket, lets the subclass wrap each socket in a manager through
 * OnAccept, and keeps those managers in _cliList, which every method here locks on before changing
 * or walking it. Init must run before StartListen, which starts one accept thread. For each client
 * the thread sets auto-ack, lists it, wires the shared ClientEvents object to it, optionally sets
 * its message id range, starts its protocol and announces it as connected. ClientEvents removes
 * clients that drop and relays their message events to server-level listeners; Dispose ends the
 * loop and stops all clients.
 */
package com.gardaria.protocols.ComTax5.Server;

import com.gardaria.protocols.ComTax5.ComTax5Body_Ack;
import com.gardaria.protocols.ComTax5.ComTax5Manager;
import com.gardaria.protocols.ComTax5.ComTax5Message;
import com.gardaria.protocols.ComTax5.ComTax5MessageBase;
import com.gardaria.protocols.ComTax5.ComTax5Parser;
import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.IProtocolConnectionStatusHandler;
import com.gardaria.protocols.SendDataResult;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public abstract class ComTax5Server<T extends ComTax5Manager> implements IDisposable
{
    ServerSocket _sSoc;

    /**
     * Set only by Dispose and read by the accept thread on each pass, so it is volatile; once true
     * the loop exits after its current accept returns or fails.
     */
    volatile boolean _closing;

    /**
     * Guards StartListen so that repeated calls start only one accept thread.
     */
    boolean _started;

    public interface ClientDisconnectedListener
    {
        void OnClientDisconnected(Object cm);
    }

    /**
     * Message id bounds given to each new client's parser; while both are equal, including the
     * default of zero for both, no range is applied.
     */
    short _idxMin;
    short _idxMax;
    boolean _autoAck;

    public void ClientConnectionStatusChangedListenerAdd(IProtocolConnectionStatusHandler evListener)
    {
        _evClientConnChangeListenerList.add(evListener);
    }

    public void ClientConnectionStatusChangedListenerRemove(IProtocolConnectionStatusHandler evListener)
    {
        _evClientConnChangeListenerList.remove(evListener);
    }

    protected List<IProtocolConnectionStatusHandler> _evClientConnChangeListenerList;
    protected List<T> _cliList;

    public abstract T OnAccept(Socket cli);

    public List<T> ClientListGet()
    {
        return _cliList;
    }

    public abstract void OnSettingClientEvents(T ct5man);

    /**
     * One instance (_ce) is shared by all clients, so each callback tells clients apart only by
     * its sender or data source argument.
     */
    public class ClientEvents implements IProtocolConnectionStatusHandler, ComTax5Manager.IComTax5MessageListener
    {
        @Override
        public void OnConnectionStatusChanged(Object aDataSource, boolean status)
        {
            // The removal runs under the list lock, but the listeners are called after it is
            // released. Only disconnections reach outside listeners from here; connections are
            // announced by the accept thread.
            synchronized(_cliList)
            {
                if(!status)
                    _cliList.remove(aDataSource);
            }
            if(!status)
            {
                for(IProtocolConnectionStatusHandler h : _evClientConnChangeListenerList)
                    h.OnConnectionStatusChanged(aDataSource, false);
            }
        }
        @Override
        public void OnCt5MessageSent(Object sender, ComTax5MessageBase ct5Message, SendDataResult result)
        {
            // Each message callback is passed unchanged to every listener added through
            // ComTax5DataServerListenerAdd, in the order they were added.
            for(ComTax5Manager.IComTax5MessageListener l : ComTax5Server.this._ct5Ev)
                l.OnCt5MessageSent(sender, ct5Message, result);
        }
        @Override
        public void OnCt5MessageReceived(Object sender, ComTax5MessageBase ct5Message, boolean isMissed)
        {
            for(ComTax5Manager.IComTax5MessageListener l : ComTax5Server.this._ct5Ev)
                l.OnCt5MessageReceived(sender, ct5Message, isMissed);
        }
        @Override
        public void OnCt5AckReceived(Object sender, ComTax5Message<ComTax5Body_Ack> ack)
        {
            for(ComTax5Manager.IComTax5MessageListener l : ComTax5Server.this._ct5Ev)
                l.OnCt5AckReceived(sender, ack);
        }
    }

    protected ClientEvents _ce;
    protected List<ComTax5Manager.IComTax5MessageListener> _ct5Ev;
    public void ComTax5DataServerListenerAdd(ComTax5Manager.IComTax5MessageListener evListener)
    {
        _ct5Ev.add(evListener);
    }
    public void ComTax5DataServerListenerRemove(ComTax5Manager.IComTax5MessageListener evListener)
    {
        _ct5Ev.remove(evListener);
    }
    public ComTax5Server()
    {
        _closing =  false;
        _started = false;
        _autoAck = false;
        _cliList = new ArrayList<>(10);
        _ce = new ClientEvents();
        _evClientConnChangeListenerList = new ArrayList<>();
        _ct5Ev = new ArrayList<>();
    }

    /**
     * Binds the port on all local addresses; the auto-ack flag reaches only clients accepted after
     * this call.
     */
    public void Init(int portN, boolean AutoAck) throws IOException
    {
        _sSoc = new ServerSocket(portN);
        _autoAck = AutoAck;
    }

    public void Init(int portN, boolean AutoAck, String address) throws IOException
    {
        // Resolves a host name or literal address and binds only there, with a backlog of 50
        // pending connections.
        InetAddress ia = InetAddress.getByName(address);
        _sSoc = new ServerSocket(portN,50,ia);
        _autoAck = AutoAck;
    }

    /**
     * The manager becomes its own sender, and _ce is attached to its data source's connection
     * status and to its message events before the subclass hook runs, so OnSettingClientEvents
     * works on a fully wired client.
     */
    public void SetClientEvents(T ct5man)
    {
        ct5man.SenderSet(ct5man);
        ct5man.DataSourceGet().ConnectionStatusChangedListenerAdd(_ce);
        ct5man.MessageReceivedListenerAdd(_ce);
        OnSettingClientEvents(ct5man);
    }

    /**
     * Affects only clients accepted afterwards: (0, 0) skips the range call, while (1, 100) sets
     * that range on the parser.
     */
    public void SetMsgIdx(short idxMin, short idxMax)
    {
        _idxMin = idxMin;
        _idxMax = idxMax;
    }

    public class AcceptThread implements Runnable
    {
        /**
         * Private, so only StartListen creates the thread.
         */
        private AcceptThread()
        {
        }

        @Override
        public void run()
        {
            Socket cli;
            for(;;)
            {
                // Closing the socket makes accept throw; the exception is printed, cli stays null,
                // and the next pass sees _closing and breaks.
                if(_closing)
                    break;
                if(_sSoc == null)
                    break;
                cli = null;
                try
                {
                    cli = _sSoc.accept();
                    
                }
                catch(IOException ex)
                {
                    ex.printStackTrace();
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
                if(cli != null)
                {
                    T ct5man = OnAccept(cli);
                    // A null result from OnAccept leaves the connection out of the list, and the
                    // loop waits for the next client.
                    if(ct5man != null)
                    {
                        ct5man.AutoAckSet(_autoAck);
                        // The client is listed before its events are wired and its protocol
                        // started, so a disconnection reported from then on finds it to remove.
                        synchronized(_cliList)
                        {
                            _cliList.add(ct5man);
                        }
                        SetClientEvents(ct5man);
                        if(_idxMax != _idxMin)
                            ((ComTax5Parser)ct5man.InnerRef()).MessageIdRangeSet(_idxMin, _idxMax);
                        // The protocol starts only after _ce is attached, so its first status and
                        // message events are already relayed.
                        ct5man.DataSourceGet().ProtocolStart();
                        for(IProtocolConnectionStatusHandler h : _evClientConnChangeListenerList)
                            h.OnConnectionStatusChanged(ct5man,true);
                    }
                }
            }
        }
    }

    public void StartListen()
    {
        // Locks on the socket from Init, so Init must come first; a second call finds _started set
        // and does nothing.
        synchronized(_sSoc)
        {
            if(!_started)
            {
                _started = true;
                (new Thread(new AcceptThread())).start();
            }
        }
    }

    public boolean SendBroadcast(ComTax5MessageBase ct5Message)
    {
        boolean ok;

        ok = true;

        // Sends run while the list lock is held, so new accepts and disconnect removals wait.
        // Every client is still tried after a failure; the result is true only if each send
        // returned OK, e.g. OK, failed, OK gives false, and an empty list gives true.
        synchronized(_cliList)
        {
            for(T ct5man : _cliList)
            {
                ok &= SendMessage(ct5man, ct5Message) == SendDataResult.OK;
            }
        }
        return ok;
    }

    public boolean SendBroadcast(ComTax5MessageBase ct5Message, ComTax5Manager _exceptClient)
    {
        boolean ok = true;

        synchronized(_cliList)
        {
            for(T ct5man : _cliList)
            {
                if(ct5man == _exceptClient) continue;
                ok &= SendMessage(ct5man, ct5Message) == SendDataResult.OK;
            }
        }
        return ok;
    }

    public SendDataResult SendMessage(ComTax5Manager ct5manager, ComTax5MessageBase ct5Message)
    {
        return ct5manager.SendMessage(ct5Message);
    }

    public void Disconnect(ComTax5Manager ct5manager)
    {
        // The protocol stops before the entry is removed; removing an entry already taken out
        // leaves the list unchanged.
        ct5manager.DataSourceGet().ProtocolStop(true);
        synchronized(_cliList)
        {
            _cliList.remove(ct5manager);
        }
    }

    public void DisconnectAll()
    {
        synchronized(_cliList)
        {
            for(T ct5man : _cliList)
            {
                // Each stop is caught on its own, so one failing client does not keep the rest
                // from stopping, and the list is cleared afterwards.
                try
                {
                    ct5man.DataSourceGet().ProtocolStop(true);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            _cliList.clear();
        }
    }

    /**
     * Stops listening: the accept loop ends on the closed socket, and the clients are disconnected.
     */
    @Override
    public void Dispose()
    {
        // Set before the close so the accept loop treats the resulting accept failure as the end;
        // a failed close is printed and clients are still disconnected.
        _closing = true;
        try
        {
            _sSoc.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        DisconnectAll();
    }

    @Override
    public void finalize()
    {
        // Runs DisconnectAll only when clients remain; after Dispose the list is already empty.
        if(!_cliList.isEmpty())
            DisconnectAll();
    }
}
