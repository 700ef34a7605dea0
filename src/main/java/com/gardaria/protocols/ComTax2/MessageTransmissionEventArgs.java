/*
 * Carries a message and its outcome; false also marks messages the queue rejected.
 */
package com.gardaria.protocols.ComTax2;

public class MessageTransmissionEventArgs {

    public boolean TransmitOk;
    public IComTax2Message Message;

    public MessageTransmissionEventArgs(boolean transmitOk, IComTax2Message message){
        this.TransmitOk = transmitOk;
        Message = message;
    }

}
