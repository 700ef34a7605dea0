/*
 * Extends the manager with three pieces wired in Init. A status handler records each connection
 * change in _connected and forwards it to the abstract OnConnectionStatusChanged. A
 * ConnectionManager exposes an enable flag. A single-thread executor performs sends while the
 * caller waits up to 1000 ms for the result. Init must run before the enable accessors or Dispose,
 * because _cm is created there.
 */
package com.gardaria.protocols.ComTax5;

import com.gardaria.protocols.ILoggerHandler;
import com.gardaria.protocols.IProtocolConnectionStatusHandler;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.Utils.ConnectionManager;
import com.gardaria.protocols.Utils.RefType;
import com.gardaria.protocols.Utils.WaitSemaphore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Extension of CT5 Manager to manage Connection status and executes the requests on a separate thread
 */
public abstract class ComTax5ManagerEx extends ComTax5Manager
{
    private ConnectionManager _cm;
    private boolean _mngEn = false;     //param to signal that the reconnection management is enabled
    public boolean ConnManagerEnableGet() {return _cm.EnableGet();}
    public void ConnManagerEnableSet(boolean en) { _cm.EnableSet(en);}

    /**
     * Written by the handler before the abstract callback runs, so overrides already see the new
     * state.
     */
    protected boolean _connected = false;

    /**
     * A failure while disabling the connection manager is caught, so the sender executor still
     * shuts down; the base Dispose, which stops the data source, is not called here.
     */
    @Override
    public void Dispose()
    {
        try
        {
            ConnManagerEnableSet(false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        _thPoolSender.shutdown();
    }

    /**
     * initializes the current method
     */
    @Override
    public void Init(int uniqueidrange, int timeout, ILoggerHandler logh, IProtocolData ds)
    {
        // Base setup runs first so the data source and parser exist; the status handler is then
        // registered on the same data source.
        super.Init(uniqueidrange, timeout, logh, ds);

        //gets reference to the upper stream
        _chnd = new ConnectionStatusHandler();
        _chnd._ct5m = this;
        ds.ConnectionStatusChangedListenerAdd(_chnd);

        //Init the Connection Manager
        this._cm = new ConnectionManager(ds);
    }

    public abstract void OnConnectionStatusChanged(boolean connected);

    //handles the 'send data' operations on a different thread
    private ExecutorService _thPoolSender= Executors.newSingleThreadExecutor();
    private WaitSemaphore _mreSender = new WaitSemaphore();
    private Object _lckSender=new Object();

    /**
     * Class used for the 'send operations' on a different thread
     */
    public class DataSend implements Runnable
    {
        WaitSemaphore _mre;
        byte [] _data;
        RefType<SendDataResult> _res;

        public DataSend(byte [] data, RefType<SendDataResult> res, WaitSemaphore mre)
        {
            _mre=mre;
            _data = data;
            _res = res;
        }

        @Override
        public void run()
        {
            // The result is stored before Release, so the waiting caller can read it once it
            // wakes.
            _res.V = DataSourceGet().SendData(_data);
            _mre.Release();
        }
    }

    public SendDataResult SendMessageOnSeparateThread(ComTax5MessageBase msg)
    {
        RefType<SendDataResult> res = new RefType<SendDataResult>(SendDataResult.MESSAGE_FAILED);
        synchronized(_lckSender)
        {
            // Each call gets a fresh semaphore, so a late Release from an earlier send that timed
            // out cannot end this wait; the lock lets one caller at a time swap it.
            _mreSender = new WaitSemaphore();
            _mreSender.Reset();

            //force a new thread
            _thPoolSender.execute( new DataSend(msg.ArrayGet(), res, _mreSender));

            // If the worker has not stored a result within 1000 ms, the preset MESSAGE_FAILED is
            // what gets returned and raised to listeners.
            _mreSender.WaitToAcquire(1000);
        }
        Ct5MessageRaise(msg, res.V);
        return res.V;
    }

    @Override
    public String ToStringHeader()
    {
        return "CT5Mex";
    }


    public class ConnectionStatusHandler implements IProtocolConnectionStatusHandler
    {
        /**
         * Private, so only the enclosing manager creates it; Init sets _ct5m right after
         * construction.
         */
        private ConnectionStatusHandler()
        {
        }

        ComTax5ManagerEx _ct5m;

        @Override
        public void OnConnectionStatusChanged(Object sender, boolean connected)
        {
            _ct5m._connected = connected;
            //handles the event
            _ct5m.OnConnectionStatusChanged(connected);
        }
    }
    ConnectionStatusHandler _chnd;
}
