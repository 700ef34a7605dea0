/*
 * Callback notified with each new ComTax2 message that a source reports.
 */
package com.gardaria.android.libcomtax2.protocol;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;

public interface NewComTax2MessageListener {

    void onNewMessage(ComTax2Message message);
}
