/*
 * Holds a data source together with a ConnectionManager built for that source, and exposes both.
 * The no-argument constructor leaves both fields null, so their getters return null until they are
 * assigned.
 */
package com.gardaria.protocols.DataSource;

import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.Utils.ConnectionManager;

public class DataSourceManaged<T extends IProtocolData> implements IDataSourceContainer
    {
        T _ds;

    public ConnectionManager ConnectionManagerGet() {
        return _cm;
    }
    ConnectionManager _cm;

        @Override public IProtocolData DataSourceGet()
            {
                return _ds;
            }

        public DataSourceManaged()
        {

        }

        public DataSourceManaged(T ds)
            {
                _ds=ds;
                _cm=new ConnectionManager(ds);

            }

        public DataSourceManaged(T ds, boolean enable, int recconectDelay)
        {
            _ds=ds;
            _cm=new ConnectionManager(ds);
            // The reconnect delay is set before the manager is enabled.
            _cm.ReconnectDelaySet(recconectDelay);
            _cm.EnableSet(enable);
        }

        /**
         * Returns the source as its own type T, unlike DataSourceGet.
         */
        public T DataSourceGet2() { return  _ds; }
    }
