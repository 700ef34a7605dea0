package com.gardaria.protocols.ComTax2;

/**
 * TransmitOk is false both for messages rejected at enqueue and for failed sends.
 */
public class MessageTransmissionEventArgs {

    public boolean TransmitOk;
    public IComTax2Message Message;

    public MessageTransmissionEventArgs(boolean b, IComTax2Message m){
        this.TransmitOk = b;
        Message = m;
    }

}
