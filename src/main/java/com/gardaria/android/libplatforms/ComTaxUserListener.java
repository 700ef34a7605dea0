/*
 * Callbacks for a sent message's outcome, keyed by command and sub-command, and for each received
 * message.
 */
package com.gardaria.android.libplatforms;

public interface ComTaxUserListener {
    void onMessageSendResultReceived(byte command, byte subCommand, boolean errorState);

    void onNewComTax2MessageReceived(ComTax2MessageInterface comTax2Message);
}
