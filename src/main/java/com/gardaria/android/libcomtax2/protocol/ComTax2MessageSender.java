package com.gardaria.android.libcomtax2.protocol;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;

/**
 * Outgoing side of the link. ComTax2ManagerBase hands messages to it only after serializing the
 * body.
 */
public interface ComTax2MessageSender {
    void registerOnMessageSentListener(IComTax2MessageDeliveredHandler onMsgSentListener);

    void unregisterOnMessageSentListener(IComTax2MessageDeliveredHandler onMsgSentListener);

    /**
     * If possible, send a ComTax2 message
     */
    void sendComTax2Message(ComTax2Message message);

    /**
     * If possible, send a ComTax2 message and wait for its transmission result for a maximum of
     * timeout ms
     */
    MessageTransmissionResult sendComTax2MessageAndWaitResult(ComTax2Message message, int timeout);
}
