/*
 * Builds the byte sequences of ESC/POS printer commands as new arrays and leaves sending them to
 * the caller. Typed helpers such as LineFeed, FontModeSet and TextAlignSet turn enum values into
 * parameter bytes and route them through the two PrinterSet overloads, which switch on the integer
 * codes in Command. The QR helpers and BaudRateSet build their frames directly. No state is kept
 * between calls. A QR code is printed by sending the QRCodeStore output, then optionally the size
 * and correction-level frames, and finally QRCodePrint.
 */
package com.gardaria.protocols.Printer.ESCPOS;

import com.gardaria.protocols.SerializeData;

import java.nio.charset.StandardCharsets;

public class ESCPOSEncoder
{
    /**
     * Each constant carries the selector byte that BaudRateSet(byte) places at index 4 of its
     * frame.
     */
    public enum BaudRate
    {
        BAUD_9600(0),
        BAUD_19200(1),
        BAUD_38400(2),
        BAUD_115200(3);

        private final byte mValue;

        BaudRate(int value)
        {
            mValue = (byte)value;
        }

        public byte getValue()
        {
            return mValue;
        }
    };

    /**
     * Each level carries the parameter byte written as the last byte of the
     * QRCodeErrorCorrectionLevelSet frame.
     */
    public enum QRErrorCorrectionlevel
    {
        L(0x30),
        M(0x31),
        Q(0x32),
        H(0x33);

        private byte _value;

        // Constructor
        QRErrorCorrectionlevel(int value)
        {
            this._value = (byte)value;
        }

        /**
         * Linear search over the four levels for a matching byte; an unmatched value such as 0 or
         * 0x40 falls back to L instead of failing.
         */
        public static QRErrorCorrectionlevel Value(int value)
        {
            for (QRErrorCorrectionlevel b : QRErrorCorrectionlevel.values())
            {
                if (b.Value() == value)
                {
                    return b;
                }
            }

            return QRErrorCorrectionlevel.L;
        }

        public byte Value()
        {
            return _value;
        }

    }


    //region TextAlign Enum
    public enum TextAlign {
        /**
         * Values are the ALIGN_* codes 0 to 2, so every constant passes the range check that
         * PrinterSet applies to Command.ALIGN.
         */
        Left(Command.ALIGN_LEFT), Center(Command.ALIGN_CENTER), Right(Command.ALIGN_RIGHT);

        private final int mValue;

        TextAlign(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }
    //endregion



    // region FontMode Enum
    public enum FontMode
    {
        /**
         * Values are bit flags that FontModeSet ORs together; Default and FontA are both 0 and add
         * nothing, e.g. FontB, Emphasized and Underline give 1|8|128 = 137.
         */
        Default(0),
        FontA(0),
        FontB(1),
        Emphasized(8),
        DoubleHeight(16),
        DoubleWidth(32),
        Underline(128);

        private final int mValue;

        FontMode(int value)
        {
            mValue = value;
        }

        public int getValue()
        {
            return mValue;
        }
    }
    //endregion



    //region Command Data.
    public static class Command {
        /**
         * Print data in print buffer and line feed
         */
        public static final int PRINT_AND_WAKE_PAPER_BY_LNCH = 0x00;

        /**
         * Print and paper wake specified lines
         */
        public static final int PRINT_AND_WAKE_PAPER_BY_LINE = 0x01;

        /**
         * Print data in print buffer and return to standard mode
         */
        public static final int PRINT_AND_RETURN_STANDARD = 0x02;

        /**
         * Print data in print buffer and newline
         */
        public static final int PRINT_AND_NEWLINE = 0x03;

        /**
         * Move print position to the next horizontal tab position
         */
        public static final int MOVE_NEXT_TAB_POSITION = 0x05;

        /**
         * Print data in print buffer and carriage return
         */
        public static final int PRINT_AND_ENTER = 0x04;

        /**
         * Set line spacing to default
         */
        public static final int DEF_LINE_SPACING = 0x06;

        /**
         * Restores the default values of the printer
         */
        public static final int INIT_PRINTER = 0x00;

        /**
         * Codes are matched by value, and several share one. WAKE_PRINTER and
         * PRINT_AND_WAKE_PAPER_BY_LINE are both 1, INIT_PRINTER and PRINT_AND_WAKE_PAPER_BY_LNCH
         * are both 0, and PRINT_AND_ENTER and CLOCKWISE_ROTATE_90 are both 4, so which PrinterSet
         * overload receives a code decides its meaning.
         */
        public static final int WAKE_PRINTER = 0x01;

        /**
         * Feed paper and cut
         */
        public static final int PAPER_CUT = 0x12;

        /**
         * Select print modes
         */
        public static final int FONT_MODE = 0x10;

        /**
         * Select an integer-multiple of the vertical/horizontal size of printed characters
         */
        public static final int FONT_SIZE = 0x11;

        /**
         * Set line spacing
         */
        public static final int LINE_HEIGHT = 0x0A;

        /**
         * Selects the amount to spread characters
         */
        public static final int CHARACTER_RIGHT_MARGIN = 0x0B;

        /**
         * Select justification
         */
        public static final int ALIGN = 0x0D;

        /**
         * Turns 90 degrees clockwise rotation mode on/off
         */
        public static final int CLOCKWISE_ROTATE_90 = 0x04;

        /**
         * Text align to left
         */
        public static final int ALIGN_LEFT = 0x00;

        /**
         * Text align to Center
         */
        public static final int ALIGN_CENTER = 0x01;

        /**
         * Text align to Right
         */
        public static final int ALIGN_RIGHT = 0x02;
    }
    //endregion



    public static byte[] PrinterSet(int printerEvent)
    {
        // Parameterless commands: each handled code maps to a fixed sequence of one to three
        // bytes, and any other code returns null to the caller.
        switch (printerEvent)
        {
            case Command.INIT_PRINTER:
                return new byte[]{0x1B, 0x40};
            case Command.WAKE_PRINTER:
                return new byte[]{0x00};
            case Command.PRINT_AND_RETURN_STANDARD:
                return new byte[]{0x0C};
            case Command.PRINT_AND_NEWLINE:
                return new byte[]{0x0A};
            case Command.PRINT_AND_ENTER:
                return new byte[]{0x0D};
            case Command.MOVE_NEXT_TAB_POSITION:
                return new byte[]{0x09};
            case Command.DEF_LINE_SPACING:
                return new byte[]{0x1B, 0x32};
            case Command.PAPER_CUT:
                return new byte[]{0x1D, 0x56, 0x31};
            default:
                return null;
        }
    }


    /** @noinspection SameParameterValue*/
    public static byte[] PrinterSet(int printerEvent, int parameter)
    {
        // buffer to the value to be set
        byte[] buf = new byte[3];

        // Each case fills only the two prefix bytes, and the shared assignment after the switch
        // writes parameter into buf[2], so each result is three bytes long.
        switch (printerEvent)
        {
            case Command.PRINT_AND_WAKE_PAPER_BY_LNCH:
                buf[0] = 0x1B; // ESC
                buf[1] = 0x4A;
                break;
            case Command.WAKE_PRINTER:
                buf[0] = 0x1B;
                buf[1] = 0x64;
                break;
            case Command.PRINT_AND_RETURN_STANDARD:
                buf[0] = 0x1B;
                buf[1] = 0x21;
                break;
            case Command.PRINT_AND_NEWLINE:
                buf[0] = 0x1B;
                buf[1] = 0x55;
                break;
            case Command.PRINT_AND_ENTER:
                buf[0] = 0x1B;
                buf[1] = 0x56;
                break;
            case Command.MOVE_NEXT_TAB_POSITION:
                buf[0] = 0x1B;
                buf[1] = 0x57;
                break;
            case Command.DEF_LINE_SPACING:
                buf[0] = 0x1B;
                buf[1] = 0x2D;
                break;
            case 7:
                buf[0] = 0x1B;
                buf[1] = 0x2B;
                break;
            case 8:
                buf[0] = 0x1B;
                buf[1] = 0x69;
                break;
            case 9:
                buf[0] = 0x1B;
                buf[1] = 0x63;
                break;
            case Command.LINE_HEIGHT:
                buf[0] = 0x1B;
                buf[1] = 0x33;
                break;
            case Command.CHARACTER_RIGHT_MARGIN:
                buf[0] = 0x1B;
                buf[1] = 0x20;
                break;
            case 12:
                buf[0] = 0x1C; // FS
                buf[1] = 0x50;
                break;
            case Command.ALIGN:
                buf[0] = 0x1B;
                buf[1] = 0x61;
                // Alignment accepts only 0 to 2; any other value yields null instead of a frame.
                if (parameter < 0 || parameter > 2)
                {
                    return null;
                }
                break;
            case Command.FONT_MODE:
                buf[0] = 0x1B;
                buf[1] = 0x21;
                break;
            case Command.FONT_SIZE:
                buf[0] = 0x1D; // GS
                buf[1] = 0x21;
                break;
            case Command.PAPER_CUT:
                buf = new byte[3];
                buf[0] = 0x1D;
                buf[1] = 0x56;
                buf[2] = 0x31;
                break;
            default:
                break;
        }

        // The cast keeps only the low 8 bits, e.g. a parameter of 300 becomes 44, and -1 becomes
        // 0xFF.
        buf[2] = (byte)( parameter);
        return buf;
    }

    public static byte[] PrinterInit()
    {
        // The one-argument overload is used, where code 0 selects INIT_PRINTER rather than
        // PRINT_AND_WAKE_PAPER_BY_LNCH.
        return PrinterSet(Command.INIT_PRINTER);
    }


    public static byte[] FontModeReset()
    {
        // Default contributes 0, so this sends font mode 0 and clears every flag set by an earlier
        // FontModeSet.
        return FontModeSet (FontMode.Default);
    }


    public static byte[] LineFeed()
    {
        return LineFeed(1);
    }


    public static byte[] PaperCut()
    {
        // The one-argument overload returns the fixed three-byte cut sequence with no parameter
        // byte.
        return PrinterSet(Command.PAPER_CUT);
    }


    /**
     * The raw mode value is passed unchecked, and only its low 8 bits survive the cast in
     * PrinterSet.
     */
    public static byte[] FontModeSet(int fontMode)
    {
        return PrinterSet(Command.FONT_MODE, fontMode);
    }


    /**
     * Starts from 0 and ORs in each flag, so a call with no modes equals FontModeReset and a
     * repeated mode changes nothing.
     */
    public static byte[] FontModeSet(FontMode... modes)
    {
        int sum = FontMode.Default.getValue();

        for (FontMode mode : modes)
        {
            final int value = mode.getValue();

            sum |= value;
        }

        return PrinterSet(Command.FONT_MODE, sum);
    }


    /** @noinspection SameParameterValue*/
    public static byte[] LineFeed(int num)
    {
        // Code 1 reaches the WAKE_PRINTER case of the two-argument overload, e.g. num 4 gives
        // {0x1B, 0x64, 0x04}; num is not range-checked here.
        return PrinterSet(Command.PRINT_AND_WAKE_PAPER_BY_LINE, num);
    }


    public static byte[] TextAlignSet(TextAlign textAlign)
    {
        // TextAlign values are always 0 to 2, so this never returns null.
        return PrinterSet(Command.ALIGN, textAlign.getValue());
    }


    /**
     * A fixed five-byte prefix followed by the level byte, so the frame is always six bytes; a
     * null level throws when Value() is called.
     */
    public static byte[] QRCodeErrorCorrectionLevelSet(QRErrorCorrectionlevel value)
    {
        // 1D 28 6B 30 69 n
        byte[] buf = new byte[6];
        buf[0] = 0x1D;
        buf[1] = 0x28;
        buf[2] = 0x6B;
        buf[3] = 0x30;
        buf[4] = 0x69;
        buf[5] = value.Value();

        return buf;
    }


    public static byte[] BaudRateSet(BaudRate baudrate)
    {
        // Delegates to the byte overload with the selector carried by the enum constant.
        return BaudRateSet(baudrate.getValue());
    }


    public static byte[] QRCodePointSizeSet(byte pointSize)
    {
        // Clamps to 1..16. Because byte is signed, any negative input becomes 1 and 17 to 127
        // become 16, e.g. 20 gives 16.
        if (pointSize < 1)
        {
            pointSize = 0x01;
        }

        if (pointSize > 16)
        {
            pointSize = 0x10;
        }

        byte[] buf = new byte[6];
        buf[0] = 0x1D;
        buf[1] = 0x28;
        buf[2] = 0x6B;
        buf[3] = 0x30;
        buf[4] = 0x67;
        buf[5] = pointSize;

        return buf;
    }


    /**
     * Storing the data in a symbol storage area of the symbol model
     */
    public static byte[] QRCodeStore(String text)
    {
        // The array holds seven header bytes plus text.length(); that char count matches the
        // US-ASCII byte count only for ASCII text.
        byte[] buf = new byte[7 + text.length()];

        buf[0] = 0x1D;
        buf[1] = 0x28;
        buf[2] = 0x6B;
        buf[3] = 0x30;
        buf[4] = (byte) 0x80;
        // The length is stored low byte first, e.g. 300 chars give 44 and then 1.
        buf[5] = (byte) (text.length() % 256);
        buf[6] = (byte) (text.length() / 256);

        SerializeData.ToByteArray(buf, 7, text, StandardCharsets.US_ASCII);

        return buf;
    }


    /**
     * Printing QR Code symbol data in symbol storage area
     */
    public static byte[] QRCodePrint()
    {
        // Carries no data: it prints what QRCodeStore last placed in the storage area, so it has
        // to be sent after QRCodeStore.
        byte[] buf = new byte[5];

        buf[0] = 0x1D;
        buf[1] = 0x28;
        buf[2] = 0x6B;
        buf[3] = 0x30;
        buf[4] = (byte) 0x81;

        return buf;
    }


    /**
     * Seven-byte frame: four fixed prefix bytes, the rate selector, a line-feed terminator and a
     * trailing zero.
     */
    public static byte[] BaudRateSet(byte baudRate)
    {
        byte[] buf = new byte[7];

        buf[0] = 0x1F;
        buf[1] = 0x1B;
        buf[2] = 0x1F;
        buf[3] = (byte) 0xBE;
        buf[4] = baudRate;
        buf[5] = 0x0A;// terminated by \n
        buf[6] = 0x00;

        return buf;
    }
}
