/*
 * Pairs a PrinterStatus with the SendDataResult of a sent command, both held in public fields that
 * the constructor sets.
 */
package com.gardaria.protocols.Printer;

import com.gardaria.protocols.SendDataResult;

public class PrintSmartTextEventArgs
{
    public PrinterStatus PrinterStatus;

    public SendDataResult CommandResult;


    public PrintSmartTextEventArgs(PrinterStatus PrinterStatus, SendDataResult sendResult )
    {
        this.PrinterStatus = PrinterStatus;
        this.CommandResult = sendResult;
    }
}
