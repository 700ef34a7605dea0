/*
 * Extends the header with an acknowledgement flag, a body reference and access to the raw message
 * bytes, and renders the message as hex for logging.
 */
package com.gardaria.protocols.ComTax5;

import com.gardaria.protocols.SerializeData;

public abstract class ComTax5MessageBase extends ComTax5Header
{
    private boolean _ackReceived = false;
    protected IComTax5Body _body;

    public boolean AckReceivedGet() { return _ackReceived; }

    public void AckReceivedSet(boolean value) { _ackReceived = value; }

    public byte[] ArrayGet() { return _array;}

    public IComTax5Body BodyInterfaceGet() { return _body; }

    @Override
    public String toString()
    {
        try
        {
            // Shows the command, the 20 header bytes, then the body bytes from offset 20 for the
            // length the header reports; any exception falls back to the default string.
            return "["+ SerializeData.ToHexString(Header_CommandGet())+"]:"+
                    SerializeData.ToHexString(_array,0, 20)+"."+
                    SerializeData.ToHexString(_array,20, Header_BodyLengthGet());
        } catch (Exception e) {
            return super.toString();
        }
    }
}
