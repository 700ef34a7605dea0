/*
 * Takes the channel type, event-thread id and start, stop and open queries from the inner source
 * returned by DataSourceGet, while listener lists and the ranged SendData come from
 * DataSourceBase. Subclasses still provide DataSourceGet, TAG and the single-array SendData.
 */
package com.gardaria.protocols.DataSource;

import com.gardaria.protocols.ProtocolChannelType;

public abstract class DataSourceBaseWithContainer extends DataSourceBase
        implements IDataSourceContainer
{
    @Override public int EventThreadIDGet()
    {
        // DataSourceGet is called on every query, so changing the inner source takes effect at
        // once.
        return DataSourceGet().EventThreadIDGet();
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

}
