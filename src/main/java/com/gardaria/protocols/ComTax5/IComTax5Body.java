/*
 * Contract for a ComTax5 message body: its bytes, parsed parameters, command, length, version and
 * CRC handling, plus Init to load them.
 */
package com.gardaria.protocols.ComTax5;

public interface IComTax5Body
{
    boolean CrcCheck();

    void CrcSet();

    short CrcGet();

    int BodyLengthGet();

    short CommandGet();

    byte[] ArrayGet();

    ComTax5Parameter[] ParametersGet();

    byte BodyVersionGet();

    boolean IsVoidBody();

    boolean Init(ComTax5Parameter[] parameters, byte[] array, byte version);

}
