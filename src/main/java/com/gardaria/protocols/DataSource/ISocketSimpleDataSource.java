/*
 * Extends IProtocolData with access to the socket and its address, output buffering settings and
 * disconnect.
 */
package com.gardaria.protocols.DataSource;

import com.gardaria.protocols.IProtocolData;

import java.net.Socket;

public interface ISocketSimpleDataSource extends IProtocolData
    {
        String SocketInetAddress();

        void BufferedOutSet(int size, int flushDelay);

        void Disconnect();

        Socket SocketGetBase();
    }
