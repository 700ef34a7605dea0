/*
 * Turns one piece of smart-text markup into a printer action and runs it against a PrinterManager.
 * The constructor picks the task kind from a "[@NAME" prefix and splits the comma-separated
 * parameters; anything without a known prefix is plain text. ExecuteTask then calls the matching
 * PrinterManager method. Three static fields are shared by every task: a font-size task stores the
 * characters per line, an alignment task stores the alignment, and later text tasks read both. A
 * font or alignment command must therefore run before the text it should affect.
 */
package com.gardaria.protocols.Printer;

import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.Utils.RefInt;
import com.gardaria.protocols.Utils.Utilities;

/**
 * Set of parameters for Printer protocol and methods for its execution.
 */
class PrintTask
{
    /**
     * Enumeration of posible tasks.
     */
    public enum PrintTaskEnum
    {
        PrintText,
        PrintLine,
        PrintIntensity,
        FontSize,
        PrintLogo,
        TextAlign,
        NewLine;
    }

    /**
     * Characters per line, shared by all tasks. It stays 0 until set, for example by a successful
     * FontSize task, and while it is 0 a PrintText task fails with INTERNAL_EXCEPTION.
     */
    public static int CharsInLine;

    /**
     * Set encoder for SmartText
     */
    public static PrinterEncoder Encoder;

    /**
     * Alignment shared by all tasks: 0 adds no padding, 1 centres the line and 2 right-aligns it.
     * A TextAlign task only stores values 0 to 2.
     */
    public static int TextAlign;


    public PrintTask(String task)
    {
        if (task.startsWith( "[@CRLF"))
        {
            Task = PrintTaskEnum.NewLine;
        }
        else if (task.startsWith( "[@PINT"))
        {
            Task = PrintTaskEnum.PrintIntensity;
        }
        else if (task.startsWith( "[@FONT"))
        {
            Task = PrintTaskEnum.FontSize;
        }
        else if (task.startsWith( "[@LOGO"))
        {
            Task = PrintTaskEnum.PrintLogo;
        }
        else if (task.startsWith( "[@ALIGN"))
        {
            Task = PrintTaskEnum.TextAlign;
        }
        else
        {
            Task = PrintTaskEnum.PrintText;
        }

        // Plain text keeps the whole string as its only parameter. Commands lose every "@]" and
        // their leading name piece, then are split on commas, so "[@FONT,2,3@]" gives Params
        // {"2","3"} and "[@CRLF@]" gives an empty array.
        if (Task == PrintTaskEnum.PrintText)
        {
            Params = new String[1];
            Params[0] = task;
        }
        else
        {
            // remove end part of parameter string
            String tmpTask = task.replace( "@]","");

            // split task
            String[] spl = com.gardaria.protocols.Utils.Utilities.StringSplit(tmpTask, new char[]{ ','});

            // skip first part [@NNNN
            Params = new String[spl.length - 1];

            for(int i = 1; i < spl.length; i++)
            {
                Params[i - 1] = spl[i];
            }
        }
    }


    /**
     * Builds a run of count spaces; a count of zero or less gives an empty string.
     */
    private String GetSpaces( int count)
    {
        String space = "";

        for(int i = 0; i < count; i++)
        {
            space += " ";
        }

        return space;
    }


    public String[]Params;

    public PrintTaskEnum Task;


    /**
     * Execute task on the Printer.
     * @param printer
     */
    public SendDataResult ExecuteTask( PrinterManager printer)
    {
        // Starts as OK, which NewLine, FontSize and PrintText overwrite, while a valid TextAlign
        // returns it unchanged.
        SendDataResult result = SendDataResult.OK;

        switch (Task)
        {
            case NewLine:
                result = printer.SendCarriageReturn(false);
                break;

            case PrintIntensity:
                byte intensity;
                try
                {
                    // A missing parameter throws inside the try and becomes PARAMETER_ERROR.
                    // Values outside the byte range wrap, so "300" is sent as 44.
                    intensity = (byte)Integer.parseInt( Params[0]);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    return SendDataResult.PARAMETER_ERROR;
                }

                return printer.PrintIntensitySet(intensity, false);

            case PrintLine:
                String text = Params[0];

                // do not align, if text is bigger
                if (text.length() < CharsInLine)
                {
                    // With CharsInLine 32 and a 10-character line, centring prepends (32-10)/2 =
                    // 11 spaces and right alignment prepends 22.
                    switch (TextAlign)
                    {
                        case 1:
                            text = GetSpaces((CharsInLine - text.length()) / 2) + text;
                            break;

                        case 2:
                            text = GetSpaces(CharsInLine - text.length()) + text;
                            break;
                    }
                }

                // select encoder
                PrinterEncoder encoder;
                if (Encoder == null)
                {
                    encoder = printer.DefaultEncoder();
                }
                else
                {
                    encoder = Encoder;
                }

                return printer.PrintLine(text, encoder, false);

            case PrintText:
                // split into lines of CharsInLine characters
                String fullText = Params[0];
                // Guards the loop below, which would never advance with a step of 0.
                if (CharsInLine == 0)
                {
                    return SendDataResult.INTERNAL_EXCEPTION;
                }
                // With CharsInLine 20, a 50-character text yields pieces at 0, 20 and 40, of
                // lengths 20, 20 and 10.
                for(int i = 0; i < fullText.length(); i += CharsInLine)
                {
                    String linePart = Utilities.SubString(fullText, i, Math.min(CharsInLine, fullText.length() - i));

                    PrintTask task = new PrintTask(linePart);
                    // Forcing PrintLine after construction sends each piece through alignment and
                    // encoding instead of splitting it again.
                    task.Task = PrintTaskEnum.PrintLine;

                    // The check runs before each send, so the failing piece's result is returned
                    // and no later piece is sent.
                    if (result != SendDataResult.OK)
                    {
                        // end loop on first error
                        break;
                    }

                    result = task.ExecuteTask( printer);
                }

                break;

            case FontSize:
                byte width;
                byte height;
                try
                {
                    width = (byte)Integer.parseInt( Params[0]);
                    height = (byte)Integer.parseInt( Params[1]);
                }
                catch (Exception ex)
                {
                    return SendDataResult.PARAMETER_ERROR;
                }

                // Only upper bounds are checked: width up to 2 and height up to 4.
                if (width > 2 || height > 4)
                {
                    return SendDataResult.PARAMETER_ERROR;
                }

                // On success, the characters-per-line value that FontSizeSet leaves in cpl.V
                // replaces CharsInLine for all later text tasks.
                RefInt cpl = new RefInt();
                result = printer.FontSizeSet(width, height, cpl, false);
                if (result == SendDataResult.OK)
                {
                    CharsInLine = cpl.V;
                }
                break;

            case PrintLogo:
                byte logoNumber = 0;
                try
                {
                    logoNumber = (byte)Integer.parseInt( Params[0]);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    return SendDataResult.PARAMETER_ERROR;
                }

                // Only logo numbers 1 to 6 reach the printer.
                if (logoNumber < 1 || logoNumber > 6)
                {
                    return SendDataResult.PARAMETER_ERROR;
                }

                return printer.PrintLogo(logoNumber, false);

            case TextAlign:
                try
                {
                    int align = Integer.parseInt( Params[0]);

                    if (align >= 0 && align <= 2)
                    {
                        // The alignment is only stored here; no command is sent and OK is
                        // returned.
                        TextAlign = align;
                    }
                    else
                    {
                        return SendDataResult.PARAMETER_ERROR;
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    return SendDataResult.PARAMETER_ERROR;
                }
                break;

            default:
                return SendDataResult.PARAMETER_ERROR;
        }

        return result;
    }
}
