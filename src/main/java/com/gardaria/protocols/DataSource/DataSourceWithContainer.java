/*
 * Forwards each IProtocolData call it declares to the source returned by DataSourceGet, so that
 * callers can use the wrapper in place of that source. Listener registrations, sends, and start
 * and stop calls all reach the inner source. Because DataSourceGet is evaluated on every call, a
 * subclass that swaps its inner source sends later calls to the new source. Subclasses supply only
 * DataSourceGet and any members not declared here.
 */
package com.gardaria.protocols.DataSource;

import com.gardaria.protocols.IProtocolConnectionStatusHandler;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.IProtocolDataBytesReceivedHandler;
import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;
import com.gardaria.protocols.ProtocolChannelType;
import com.gardaria.protocols.SendDataResult;

public abstract class DataSourceWithContainer
        implements IProtocolData, IDataSourceContainer
    {

            @Override
            public void ConnectionStatusChangedListenerAdd(
                    IProtocolConnectionStatusHandler listener)
            {
                // The listener is stored on the inner source. If DataSourceGet later returns a
                // different source, the listener stays on the old one and must be removed before
                // the swap.
                DataSourceGet().ConnectionStatusChangedListenerAdd(listener);
            }

            @Override
            public void ConnectionStatusChangedListenerRemove(
                    IProtocolConnectionStatusHandler listener)
            {
                DataSourceGet().ConnectionStatusChangedListenerRemove(listener);
            }

            @Override public int EventThreadIDGet()
            {
                return DataSourceGet().EventThreadIDGet();
            }

        @Override
        public void NewByteReceivedHandlerAdd(IProtocolDataNewByteReceivedHandler cbk)
            {
                // Any later removal must reach the same inner source, or the listener stays
                // attached.
                DataSourceGet().NewByteReceivedHandlerAdd(cbk);
            }

            @Override
            public void NewByteReceivedHandlerRemove(IProtocolDataNewByteReceivedHandler cbk)
            {
                DataSourceGet().NewByteReceivedHandlerRemove(cbk);
            }

            @Override
            public void NewBytesReceivedHandlerAdd(IProtocolDataBytesReceivedHandler cbk)
            {
                DataSourceGet().NewBytesReceivedHandlerAdd(cbk);
            }

            @Override
            public void NewBytesReceivedHandlerRemove(IProtocolDataBytesReceivedHandler
                                                              cbk)
            {
                DataSourceGet().NewBytesReceivedHandlerRemove(cbk);
            }

        @Override public ProtocolChannelType ProtocolChannelGet()
        {
            return DataSourceGet().ProtocolChannelGet();
        }

        @Override public boolean ProtocolComChannelIsOpen()
            {
                return DataSourceGet().ProtocolComChannelIsOpen();
            }

        @Override
        public boolean ProtocolStart()
        {
            // Start and stop go to the inner source, so a wrapper has no separate running state.
            return DataSourceGet().ProtocolStart();
        }

        @Override public boolean ProtocolStartedGet()
        {
            return DataSourceGet().ProtocolStartedGet();
        }

        @Override public boolean ProtocolStop(boolean abort)
        {
            return DataSourceGet().ProtocolStop(abort);
        }

            @Override
            public SendDataResult SendData(byte[] buf)
            {
                return DataSourceGet().SendData(buf);
            }

            @Override
            public SendDataResult SendData(byte[] buf, int offset, int ln)
            {
                // The range is passed on unchanged, so the inner source does the slicing and any
                // range checks.
                return DataSourceGet().SendData(buf, offset, ln);
            }



    }
