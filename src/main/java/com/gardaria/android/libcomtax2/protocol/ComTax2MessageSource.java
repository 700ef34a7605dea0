package com.gardaria.android.libcomtax2.protocol;

/**
 * Incoming side. ComTax2ManagerBase registers itself as a listener in its constructor and
 * unregisters in close.
 */
public interface ComTax2MessageSource {
    /**
     * If available, start listening for a new ComTax2 message
     */
    void registerOnNewMessageListener(NewComTax2MessageListener newMsgListener);

    /**
     * Stop listening for new ComTax2 messages to receive
     */
    void unregisterOnNewMessageListener(NewComTax2MessageListener newMsgListener);
}
