/*
 * Turns the taximeter's "PO" printer error message into one PrinterStatus value and raises
 * OnPrinterSpoolerStatusReceived with that value. In fire, the one-byte body is read as a set of
 * flags, and the first flag that matches picks the status.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.PrinterStatus;
import com.gardaria.protocols.Utils.FlagContainerByte;

/**
 * Sent to the PC module if printer has errors and cannot print. Sent if printing is not successful
 */
public class PrinterStatus_PO extends PrinterStatusBase
{
    public static final String COMMAND = "PO";

    public PrinterStatus_PO(String messageType)
    {
        super(messageType);
    }

    public PrinterStatus_PO(ComTax2Message originalMessage)
    {
        super(originalMessage);
    }

    @Override
    public void fire(TaximeterManager manager)
    {
        // PrinterOutOfLine is the result when _fields is null or empty, or when none of the tested
        // masks matches.
        PrinterStatus status = PrinterStatus.PrinterOutOfLine;
        if (_fields != null && _fields.length != 0)
        {
            // Expects the value at position 0 to be a boxed Byte; any other boxed type throws
            // ClassCastException here.
            FlagContainerByte flags = new FlagContainerByte(((Byte) _fields[0].value));
            // The masks are tried in the order 0x01, 0x02, 0x04, 0x10, and the first match wins.
            // When FlagCheck passes for both 0x02 and 0x04, PoweredOff is reported. Mask 0x08 is
            // never tested.
            if (flags.FlagCheck((byte) 0x01))
            {
                status = PrinterStatus.MissingPaper;
            }
            else if (flags.FlagCheck((byte) 0x02))
            {
                status = PrinterStatus.PoweredOff;
            }
            else if (flags.FlagCheck((byte) 0x04))
            {
                status = PrinterStatus.PaperLeverIsOpen;
            }
            else if (flags.FlagCheck((byte) 0x10))
            {
                status = PrinterStatus.PrinterNotAswering;
            }
        }
        manager.OnPrinterSpoolerStatusReceived.fire(manager, status);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int companyId)
    {
        // One CT2Byte field defaulting to (byte) 0, which is the value fire wraps in
        // FlagContainerByte.
        return new MessageField[]{
                /*0*/	new MessageField<>(1, FieldType.CT2Byte, (byte) 0)
        };
    }
}
