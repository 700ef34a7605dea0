/*
 * Wires a data source to the ComTax2 parser and manager base: the parser receives the incoming
 * bytes and is given the data source to send through. Dispose stops the protocol on the data
 * source and prints any exception instead of throwing.
 */
package com.gardaria.protocols.ComTax2;

import com.gardaria.protocols.DataSource.IDataSourceContainer;
import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.ILoggerHandler;
import com.gardaria.protocols.IProtocol;
import com.gardaria.protocols.IProtocolData;

public class ComTax2Manager extends ComTax2ManagerBase implements IDataSourceContainer,IDisposable{




    IProtocolData _ds;
    public ComTax2Manager(ILoggerHandler logger, IProtocolData ds, ComTax2Parser ctpParser){
        super();

        _hndLog = logger;
        _ds = ds;
        _ct2p = ctpParser;

        // _ct2p must be assigned before this call, because InitComTax2Protocol logs a failure and
        // returns false when the parser is null.
        InitComTax2Protocol();
        _ds.NewByteReceivedHandlerAdd(this._ct2p);
        this._ct2p.DateSenderSet(this._ds);
    }

    @Override
    public IProtocolData DataSourceGet() {
        return this._ds;
    }


    @Override
    public void Dispose() {
        try {
            IProtocol protocol = _ds;
            if (protocol != null) protocol.ProtocolStop(true);

        }
        catch(Exception ex){
            ex.printStackTrace();
        }

    }
}
