package com.gardaria.android.libcomtax2.protocol;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libutility.concurrent.ManualResetEvent;

class Ct2MessageTransmissionHandle
{
    /**
     * Get or set the message associated to this {@link Ct2MessageTransmissionHandle}
     */
    public ComTax2Message message;

    /**
     * Get the manual reset waiting handle for synchronous message transmissions
     */
    public ManualResetEvent sendWaitHandle;

    /**
     * Get the transmission result
     */
    public MessageTransmissionResult result;

    /**
     * Get the message timeout
     */
    public int timeout;

    /**
     * The wait handle starts unsignalled and result starts null. Waiters should read result only
     * after the handle is set.
     */
    public Ct2MessageTransmissionHandle(ComTax2Message msg, int timeout)
    {
        message = msg;
        sendWaitHandle = new ManualResetEvent(false);
        result = null;
        this.timeout = timeout;
    }
}
