/*
 * Contract for working with CAN mux frames: registering frame listeners, sending framed commands
 * by raw or enum type, and reaching the underlying source through the container's DataSourceGet.
 */
package com.gardaria.protocols.CanMux;

import com.gardaria.protocols.DataSource.IDataSourceContainer;
import com.gardaria.protocols.SendDataResult;

interface ICanMuxInterface extends IDataSourceContainer {
    void CanMuxListenerAdd(CanMuxParser.ICanMuxListener list);

    void CanMuxListenerRemove(CanMuxParser.ICanMuxListener list);

    SendDataResult CanMuxSendCommand(byte type, byte prog, byte[] message);

    SendDataResult CanMuxSendCommand(CanMuxParser.CanMuxMessageType type, byte prog, byte[] message);

    /**
     * Reports whether the implementation assigns prog values itself; the manager returns false.
     */
    boolean ProgManaged();
}
