/*
 * Describes the protocol layer that consumes bytes from a data source, can have its parser
 * switched on or off, and sends a two-byte command with a body to a destination. It exposes the
 * timeout and retry values the manager multiplies into an acknowledgement wait, and reports
 * decoded messages and individual sent or received packets through IComTax2Handler.
 */
package com.gardaria.protocols.ComTax2;

import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.protocols.IParserEnabler;
import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;

public interface IComTax2Protocol extends IProtocolDataNewByteReceivedHandler, IParserEnabler{

    enum SubProtocols { Ct2Standard, Ct2Binary    };

    short SourceGet();
    void ComTax2HandlerSet(IComTax2Handler hnd);
    int RxTimeOutGet();
    int TxTimeOutGet();
    int TxMaxRetryGet();
    int TxPacketSize();
    SubProtocols ProtocolSubCodeGet();

    /**
     * The manager treats a false result as TIMEOUT for waiting callers.
     */
    boolean SendMessage(byte[] array, byte[] body, short dest);
    boolean SendMessage(byte[] array, byte[] body, DestinationDevices dest);


        interface IComTax2Handler{
        void OnMessageReceived(Object sender, MessageTransmissionEventArgs mea);
        void OnPacketRx(Object sender, TxRxPacketEventArgs tp);
        void OnPacketTx(Object sender, TxRxPacketEventArgs tp);
    }
}
