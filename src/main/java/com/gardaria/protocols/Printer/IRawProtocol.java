package com.gardaria.protocols.Printer;

import com.gardaria.protocols.DataSource.IDataSourceContainer;
import com.gardaria.protocols.IParserEnabler;
import com.gardaria.protocols.SendDataResult;

/**
 * Interface for Raw Protocol.
 */
public interface IRawProtocol extends IDataSourceContainer, IParserEnabler
{
    /**
     * byte definition for acknowledge response
     */
    byte AckDefinitionGet();
    /**
     * Setter paired with AckDefinitionGet. It changes which received byte counts as the
     * acknowledge response for messages that require one.
     */
    void AckDefinitionSet(byte value);

    /**
     * return true if a command send is waiting for acknowledge
     */
    boolean AckWaiting();

    /**
     * Add Raw Message received listener.
     * @param listener
     */
    void RawDataReceivedListenerAdd(IRawDataReceivedListener listener);

    /**
     * Send message to the data source.
     * @param message
     */
    SendDataResult SendData(IRawProtocolMessage message);
}
