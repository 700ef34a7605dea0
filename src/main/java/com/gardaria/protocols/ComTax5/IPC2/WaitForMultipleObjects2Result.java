/*
 * Mutable data holder with public fields and no behaviour.
 */
package com.gardaria.protocols.ComTax5.IPC2;

class WaitForMultipleObjects2Result
{
    public int EventNumber;

    public boolean TimeOut;

    public int RawResult;

    public boolean Failed;
}
