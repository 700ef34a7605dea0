/*
 * Joins two data sources in both directions by registering a block listener on each at
 * construction: bytes received by one are sent out through the other. Neither source is started
 * here, and the SendData results are discarded. DataSourceGet returns the first source.
 */
package com.gardaria.protocols.DataSource;

import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.IProtocolDataBytesReceivedHandler;

public class BridgeDataSource2 implements IDataSourceContainer
    {

        IProtocolData _ds1;
        IProtocolData _ds2;

        public BridgeDataSource2(IProtocolData sa, IProtocolData sb)
        {
            _ds1 = sa;
            _ds2=sb;

            sa.NewBytesReceivedHandlerAdd(new IProtocolDataBytesReceivedHandler() {
                @Override
                public void NewBytesReceived(byte[] bytes)
                {
                    // Runs on whatever thread the first source uses to raise its data.
                    _ds2.SendData(bytes);
                }
            });

            sb.NewBytesReceivedHandlerAdd(new IProtocolDataBytesReceivedHandler() {
                @Override
                public void NewBytesReceived(byte[] bytes)
                {
                    _ds1.SendData(bytes);
                }
            });

        }

        @Override
        public IProtocolData DataSourceGet()
        {
            return _ds1;
        }

        public IProtocolData DataSourceSecondaryGet() { return _ds2; }

    }
