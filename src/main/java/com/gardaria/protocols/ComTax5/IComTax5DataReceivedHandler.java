/*
 * Callbacks from ComTax5Parser: ack frames arrive at both methods, and every other frame only at
 * ComTax5MessageReceived.
 */
package com.gardaria.protocols.ComTax5;

public interface IComTax5DataReceivedHandler
{
    void ComTax5AckReceived(Object sender, ComTax5Message<ComTax5Body_Ack> ctMessage);
    void ComTax5MessageReceived(Object sender, ComTax5MessageBase ctMessage);
}
