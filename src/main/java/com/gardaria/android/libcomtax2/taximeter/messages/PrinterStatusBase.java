/*
 * Base for the taximeter-to-PC printer status messages. It builds the command bytes from a
 * two-character message type. All subclasses share the single OnPrinterSpoolerStatusReceived
 * event, whose listener count decides whether they fire.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;

/**
 * Base class for printer status messages
 */
public abstract class PrinterStatusBase extends ComTax2Message implements ITaximeterMessage
{
    public PrinterStatusBase(String messageType)
    {
        // Only the first two characters are used; a shorter string makes charAt throw
        // StringIndexOutOfBoundsException.
        super((byte) messageType.charAt(0), (byte) messageType.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public PrinterStatusBase(ComTax2Message originalMessage)
    {
        super(originalMessage);
    }

    /**
     * Does nothing here, so a subclass that does not override it never raises the status event,
     * even when shouldFire returns true.
     */
    @Override
    public void fire(TaximeterManager manager)
    {

    }

    @Override
    public boolean shouldFire(TaximeterManager manager)
    {
        return manager.OnPrinterSpoolerStatusReceived.getRegisteredListenersCount() > 0;
    }
}
