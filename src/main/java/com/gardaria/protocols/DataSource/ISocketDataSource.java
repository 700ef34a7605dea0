/*
 * Adds setting a host and port, plus two connect calls that take a timeout.
 */
package com.gardaria.protocols.DataSource;

public interface ISocketDataSource extends ISocketSimpleDataSource
    {
        void EndPointSet(String hostAddress, int port);

        boolean Connect(int connectTimeout);

        void ConnectStart(int connectTimeout);
    }
