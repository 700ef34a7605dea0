/*
 * Extends the sent-message callback with a per-packet notice carrying index and total.
 */
package com.gardaria.protocols.ComTax6;

public interface IComTax6MultiPacketAdvancing<T extends ComTax6Body> extends IComTax6MessageSentCallback
{
    void OnPacketTx(T sent, int idx, int total);
}
