/*
 * An IProtocolData that moves no data. Sends report OK and drop the bytes, and every listener
 * registration is ignored, so no listener is ever called. Its only state is _started, which
 * ProtocolStart sets and ProtocolStop clears; both the open and the started queries report it. The
 * channel type is Unknown and the event-thread id is 0.
 */
package com.gardaria.protocols.DataSource;

import com.gardaria.protocols.IProtocolConnectionStatusHandler;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.IProtocolDataBytesReceivedHandler;
import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;
import com.gardaria.protocols.ProtocolChannelType;
import com.gardaria.protocols.SendDataResult;

public class DummyDataSource implements IProtocolData {

        /**
         * Not volatile and not locked, so it gives no ordering across threads.
         */
        boolean _started=false;

        @Override
        public ProtocolChannelType ProtocolChannelGet()
        {
            return ProtocolChannelType.Unknown;
        }

        @Override public boolean ProtocolComChannelIsOpen()
            {
                // Open and started are the same flag here, so open turns true as soon as
                // ProtocolStart runs.
                return _started;
            }

        @Override public boolean ProtocolStart()
        {
            _started=true;
            return true;
        }

        @Override public boolean ProtocolStartedGet()
        {
            return _started;
        }

        @Override public boolean ProtocolStop(boolean abort)
        {
            _started=false;
            return false;
        }

        @Override
        public SendDataResult SendData(byte[] buf)
        {
            // buf is not read, so null or empty input also gives OK.
            return SendDataResult.OK;
        }

        @Override
        public SendDataResult SendData(byte[] buf, int offset, int ln)
        {
            // offset and ln are not checked, so any range gives OK.
            return SendDataResult.OK;
        }

        @Override
        public void ConnectionStatusChangedListenerAdd(
                IProtocolConnectionStatusHandler listener)
            {
            }

        @Override
        public void ConnectionStatusChangedListenerRemove(
                IProtocolConnectionStatusHandler listener)
            {
            }

        @Override public int EventThreadIDGet()
            {
                return 0;
            }

        @Override
            public void NewByteReceivedHandlerAdd(IProtocolDataNewByteReceivedHandler
                                                              cbk)
            {
            }

            @Override
            public void NewByteReceivedHandlerRemove(IProtocolDataNewByteReceivedHandler
                                                                 cbk)
            {
            }

            @Override
            public void NewByteReceivedHandlerRemoveAll()
            {
            }

            @Override
            public void NewBytesReceivedHandlerAdd(IProtocolDataBytesReceivedHandler cbk)
            {
            }

            @Override
            public void NewBytesReceivedHandlerRemove(IProtocolDataBytesReceivedHandler
                                                                     cbk)
            {
            }

            @Override
        public void NewBytesReceivedHandlerRemoveAll()
        {
        }


}
