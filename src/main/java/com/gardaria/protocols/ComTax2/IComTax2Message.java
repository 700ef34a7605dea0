/*
 * Read-only view of a message's command bytes, body and source and destination IDs.
 */
package com.gardaria.protocols.ComTax2;

public interface IComTax2Message  {

    byte[] Ct2BodyGet();
    byte[] Ct2CommandArrayGet();
    byte Ct2CommandGet();
    String Ct2CommandStringGet();
    byte Ct2SubCommandGet();
    short DestinationIDGet();
    short SourceIDGet();

}
