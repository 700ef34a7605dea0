/*
 * Callback invoked with the sender and event arguments when a ComTax2 message has been delivered.
 */
package com.gardaria.android.libcomtax2.protocol;

import com.gardaria.protocols.ComTax2.MessageTransmissionEventArgs;

public interface IComTax2MessageDeliveredHandler
{
    void OnMessageDelivered(Object sender,MessageTransmissionEventArgs eventArgs);
}
