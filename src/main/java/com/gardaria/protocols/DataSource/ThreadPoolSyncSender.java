package com.gardaria.protocols.DataSource;

import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.SendDataResult;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Class to make a synchronous data sent on data source.</br>
 * NOTE: use of _lck is to be used to avoid that someone sent data on the passed data source
 * This assure that only one thread can sent data on data source</br>
 *
 */
public class ThreadPoolSyncSender {

    // Used to avoid concurrent send data on data source
    private Object              _lck = new Object();
    /**
     * A single worker runs sends one at a time, in submission order, on a thread other than the
     * caller's.
     */
    ExecutorService            _thPoolExec  = Executors.newSingleThreadExecutor();
    private DataSend            _sender;
    private IProtocolData _ds;

    /**
     * ThreadPool value to make only sync sending on data source
     * @param data Data source
     */
    public ThreadPoolSyncSender(IProtocolData data) {
        _ds = data;
        _sender = new DataSend();
        _sender.Ds = data;
    }

    /**
     * @return the data source managed by thread pool
     */
    public IProtocolData DataSource()
    {
        return _ds;
    }

    /**
     * @return Lock object used from thread pool to avoid concurrent use of _lck object
     */
    public Object LockObj()
    {
        return _lck;
    }

    /**
     * Send caller data (synchronously) on data source (use {@link  #LockObj()} ()} to be sure that other thread
     * cannot sent data on data source)
     * @param data data to be sent
     * @param timeout timeout in ms for the sending to be completed
     * @return the result of sending operation
     */
    public SendDataResult SendData(byte[] data, int timeout)
    {
        // The one DataSend object is shared by every call. _lck therefore covers setting Data
        // through reading R, so concurrent calls cannot mix their data or results.
        synchronized (_lck)
        {
        _sender.Data = data;
        _sender.R = null;
        // Send data synchronously is the same of calling
        // _ds.SendData(data)
        // Calling _sender.run() is the same, but in a thread pool context we obtain a new execution context
        Future<?> retFut = _thPoolExec.submit(_sender);
        try {
            // Waits at most timeout ms. On timeout the task is cancelled with an interrupt, and
            // the method returns null.
            retFut.get(timeout, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            retFut.cancel(true);
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            retFut.cancel(true);
            return null;
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return _sender.R;
        }
    }


    /**
     * Reusable task. Ds and Data are set before submit, R is cleared before submit and read after
     * get returns.
     */
    public class DataSend implements  Runnable
    {
        IProtocolData     Ds;
        byte[]                  Data;
        SendDataResult    R;

        @Override
        public void run() {
           R = Ds.SendData(Data);
        }
    }

}
