/*
 * Base implementation of IProtocolData that keeps per-byte listeners, block listeners and
 * connection-status listeners. Subclasses push received data through the
 * NewByteReceivedHandlerRaise overloads and status through ConnectionStatusChangedRaise. Each
 * listener call is wrapped so that a throwing listener is logged and the others still run. The
 * ranged SendData copies the slice and hands it to the subclass's single-array SendData. The
 * error-handler methods do nothing unless overridden.
 */
package com.gardaria.protocols.DataSource;

import android.util.Log;

import com.gardaria.protocols.IProtocolConnectionStatusHandler;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.IProtocolDataBytesReceivedHandler;
import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;
import com.gardaria.protocols.IProtocolError;
import com.gardaria.protocols.IProtocolErrorHandler;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base source holding byte listeners, block listeners and connection-status listeners. The byte
 * and block lists are plain ArrayLists with no locking in this class.
 */
public abstract class DataSourceBase implements IProtocolData, IProtocolError
    {
        protected Object _lckTx = new Object();
        protected Object _lckRx = new Object();


        public abstract String TAG();

        @Override
        public SendDataResult SendData(byte[] buf, int offset, int ln)
            {
                // Example: buf of 10 bytes, offset 2, ln 3 sends a new 3-byte array holding bytes
                // 2 to 4. A range outside buf makes System.arraycopy throw before SendData is
                // reached.
                byte[] sbuf=new byte[ln];
                System.arraycopy(buf, offset, sbuf, 0, ln);
                return SendData(sbuf);
            }

        private List<IProtocolDataNewByteReceivedHandler> _cbkRx = new ArrayList<IProtocolDataNewByteReceivedHandler>();

        @Override
        public void NewByteReceivedHandlerAdd(IProtocolDataNewByteReceivedHandler cbk)
            {
                // Duplicates are not checked, so a listener added twice is called twice for each
                // byte.
                _cbkRx.add(cbk);
            }

        /**
         * Each per-byte listener receives the byte, then block listeners receive it wrapped in a
         * one-element array.
         */
        public void NewByteReceivedHandlerRaise(byte b)
            {
                if (_cbkRx != null)
                {
                    if (_cbkRx.size() > 0)
                    {
                        for (IProtocolDataNewByteReceivedHandler c : _cbkRx)
                            {
                                try
                                {
                                    c.NewByteReceived(b);
                                    }
                                catch (Exception e)
                                    {
                                        Log.e(TAG(), "Error handling NewByteReceivedHandlerRaise " + e.getMessage());
                                    }
                            }
                    }
                }

                if (_cbkRxA != null)
                {
                    if (_cbkRxA.size() > 0)
                    {
                        {
                            // The one-element array is built once and shared by every block
                            // listener.
                            byte[] bpf={b};
                            for (IProtocolDataBytesReceivedHandler c : _cbkRxA)
                            {
                                try
                                {
                                    c.NewBytesReceived(bpf);
                                    }
                                catch (Exception e)
                                    {
                                        Log.e(TAG(), "Error handling NewByteReceivedHandlerRaise " + e.getMessage());
                                    }
                            }                    }
                    }
                }
            }

        public void NewByteReceivedHandlerRaise(byte[] buf)
            {
                // Runs before any null check, so buf must not be null.
                Log.v(TAG(), "RX: " + SerializeData.ToHexString(buf, 0, buf.length));

                if (_cbkRx != null)
                {
                    if (_cbkRx.size() > 0)
                    {
                        // The outer loop is over bytes, so each byte reaches every listener before
                        // the next byte. Example: bytes A and B with listeners L1 and L2 give
                        // L1(A), L2(A), L1(B), L2(B); block listeners follow.
                        for (int i = 0; i < buf.length; i++)
                        {
                            for (IProtocolDataNewByteReceivedHandler c : _cbkRx)
                            {
                                try
                                {
                                    c.NewByteReceived(buf[i]);
                                    }
                                catch (Exception e)
                                    {
                                        Log.e(TAG(), "Error handling NewByteReceivedHandlerRaise " + e.getMessage());
                                    }
                            }
                            }
                    }
                }

                if (_cbkRxA != null)
                {
                    if (_cbkRxA.size() > 0)
                    {
                        {
                            for (IProtocolDataBytesReceivedHandler c : _cbkRxA)
                            {
                                try
                                {
                                    // Every block listener gets the same array, so changes one
                                    // listener makes are seen by the listeners after it.
                                    c.NewBytesReceived(buf);
                                    }
                                catch (Exception e)
                                    {
                                        Log.e(TAG(), "Error handling NewByteReceivedHandlerRaise " + e.getMessage());
                                    }
                            }                    }
                    }
                }
            }

        /**
         * Without block listeners, bytes are read straight from buf. Example: offset 4 and ln 2
         * deliver buf[4] then buf[5].
         */
        public void NewByteReceivedHandlerRaise(byte[] buf, int offset, int ln)
            {
                // With block listeners present the slice is copied and raised as a whole array
                if (_cbkRxA != null)
                {
                    if (_cbkRxA.size() > 0)
                    {
                        byte[] sbuf=new byte[ln];
                        Utilities.ArrayCopy(buf, offset, sbuf, 0, ln);
                        // The array overload also notifies per-byte listeners, so both kinds still
                        // receive the slice on this path.
                        NewByteReceivedHandlerRaise(sbuf);
                        return;
                    }
                }

                Log.v(TAG(), "RX: " + SerializeData.ToHexString(buf, offset, ln));

                if (_cbkRx != null)
                {
                    if (_cbkRx.size() > 0)
                    {
                        for (int i = 0; i < ln; i++)
                        {
                            for (IProtocolDataNewByteReceivedHandler c : _cbkRx)
                            {
                                try
                                {
                                    c.NewByteReceived(buf[i + offset]);
                                    }
                                catch (Exception e)
                                    {
                                        Log.e(TAG(), "Error handling NewByteReceivedHandlerRaise " + e.getMessage());
                                    }
                            }
                            }
                    }
                }
            }

        @Override
        public void NewByteReceivedHandlerRemove(IProtocolDataNewByteReceivedHandler cbk)
            {
                // Removes only the first matching entry, so a listener added twice stays
                // registered once.
                _cbkRx.remove(cbk);
            }

        @Override
        public void NewByteReceivedHandlerRemoveAll()
            {

                // Clears only the per-byte listeners; block listeners have their own RemoveAll.
                _cbkRx.clear();
            }


            private List<IProtocolDataBytesReceivedHandler> _cbkRxA = new ArrayList<IProtocolDataBytesReceivedHandler>();

            @Override
            public void NewBytesReceivedHandlerAdd(IProtocolDataBytesReceivedHandler cbk)
            {
                // As with per-byte listeners, duplicates are kept and each one is called.
                _cbkRxA.add(cbk);
            }

            @Override
            public void NewBytesReceivedHandlerRemove(IProtocolDataBytesReceivedHandler
                                                              cbk)
            {
                _cbkRxA.remove(cbk);
            }

            @Override
            public void NewBytesReceivedHandlerRemoveAll()
            {

                _cbkRxA.clear();
            }


        /**
         * No-op here; BleDataSourceBase overrides it to forward handlers to its client.
         */
        @Override
        public void ErrorHandlerAdd(IProtocolErrorHandler errorHandler)
            {

            }

            @Override
            public void ErrorHandlerRemove(IProtocolErrorHandler errorHandler)
            {

            }

        /**
         * A copy-on-write list lets listeners be added or removed while
         * ConnectionStatusChangedRaise is iterating, without a ConcurrentModificationException.
         */
        private List<IProtocolConnectionStatusHandler> _evConStus=new CopyOnWriteArrayList<IProtocolConnectionStatusHandler>();

        @Override
        public void ConnectionStatusChangedListenerAdd(IProtocolConnectionStatusHandler listener)
            {

                _evConStus.add(listener);
            }

            @Override
            public void ConnectionStatusChangedListenerRemove(IProtocolConnectionStatusHandler
                                                                      listener)
            {
                _evConStus.remove(listener);

            }

            /**
             * Every listener receives this source as sender. A listener exception is logged at
             * debug level and the remaining listeners still run.
             */
            public void ConnectionStatusChangedRaise(boolean isConnected)
            {
                Log.i(TAG(), "DS Connected " + isConnected);
                if (_evConStus != null)
                    for (IProtocolConnectionStatusHandler evt : _evConStus)
                        try
                        {
                            evt.OnConnectionStatusChanged(this, isConnected);
                            }
                        catch (Exception e)
                            {
                                Log.d(TAG(), "Error handling OnConnectionStatusChanged " + e.getMessage());
                            }
            }

        }
