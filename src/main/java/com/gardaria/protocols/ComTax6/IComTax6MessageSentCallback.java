package com.gardaria.protocols.ComTax6;

import com.gardaria.protocols.SendDataResult;

/**
 * Notify a listener on a results of a message sent operation
 */
public interface IComTax6MessageSentCallback<T extends ComTax6Body>
{
    /**
     * Called with the body that was sent and the result of sending it.
     */
    void SentMessageResult(Object obj, T sent, SendDataResult result);
}
