/*
 * Gives access to the data source held by a wrapper or bridge.
 */
package com.gardaria.protocols.DataSource;

import com.gardaria.protocols.IProtocolData;

public interface IDataSourceContainer {
            IProtocolData DataSourceGet();
        }
