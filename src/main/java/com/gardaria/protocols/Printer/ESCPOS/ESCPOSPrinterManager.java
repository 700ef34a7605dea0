/*
 * Drives an ESC/POS printer over an IProtocolData channel. Each public method builds a command
 * with ESCPOSEncoder and passes the bytes straight to SendData, and the class keeps no printer
 * state of its own. The channel given to the constructor is shared by all calls and is returned by
 * DataSourceGet. Printing a QR code takes several commands that must reach the printer in order:
 * store the text, set the options, then print.
 */
package com.gardaria.protocols.Printer.ESCPOS;

import com.gardaria.protocols.DataSource.IDataSourceContainer;
import com.gardaria.protocols.IProtocolData;

@SuppressWarnings("unused")
public class ESCPOSPrinterManager implements IDataSourceContainer
{

    IProtocolData _ds;


    public ESCPOSPrinterManager(IProtocolData ds)
    {
        this._ds = ds;
    }


    @Override
    public IProtocolData DataSourceGet()
    {
        return _ds;
    }


    public void initPrinter()
    {
        _ds.SendData(ESCPOSEncoder.PrinterInit());
    }


    public void resetFontMode()
    {
        setFontMode(ESCPOSEncoder.FontMode.Default);
    }


    public void lineFeed()
    {
        lineFeed(1);
    }


    /** @noinspection unused*/
    public void lineFeed(int num)
    {
        // A count of 0 or less sends nothing, so paperCut(0) cuts without feeding.
        if (num > 0)
        {
            _ds.SendData(ESCPOSEncoder.LineFeed(num));
        }
    }


    public void paperCut(int feedLineCount)
    {
        // Feeds the requested number of lines before cutting.
        lineFeed(feedLineCount);
        _ds.SendData(ESCPOSEncoder.PaperCut());
    }


    public void paperCut()
    {
        // Feeds four lines before the cut command.
        lineFeed(4);
        _ds.SendData(ESCPOSEncoder.PaperCut());
    }


    public void printLine(String data)
    {
        // getBytes() uses the platform default charset, so non-ASCII text can encode differently
        // between systems; one line feed follows the text.
        _ds.SendData(data.getBytes());
        lineFeed();
    }


    public void printQrCode(String qrcode)
    {
        printQrCode(qrcode, null, null, null);
    }


    /** @noinspection unused*/
    public void printQrCode(String qrcode, byte pointSize)
    {
        // The byte is boxed to Byte to pick the four-argument overload, and the printer keeps its
        // current alignment and correction level.
        printQrCode(qrcode, pointSize, null, null);
    }


    /** @noinspection unused*/
    public void printQrCode(String qrcode, byte pointSize, ESCPOSEncoder.TextAlign alignment)
    {
        printQrCode(qrcode, pointSize, alignment, null);
    }


    public void printQrCode(String qrcode, Byte pointSize, ESCPOSEncoder.TextAlign alignment, ESCPOSEncoder.QRErrorCorrectionlevel correctionlevel)
    {
        // The text is stored first, then the optional size, alignment and correction level, and
        // the print command is sent last; null options are skipped, so the printer keeps its
        // current settings.
        setQRCodeText(qrcode);

        if (pointSize != null)
        {
            setQRCodePointSize(pointSize);
        }

        if (alignment != null)
        {
            setTextAlign(alignment);
        }

        if (correctionlevel != null)
        {
            setQRCodeCorrectionLevel(correctionlevel);
        }

        _ds.SendData(ESCPOSEncoder.QRCodePrint());
    }


    public void printQrCode()
    {
        // Prints the symbol already stored by an earlier setQRCodeText without sending the data
        // again.
        _ds.SendData(ESCPOSEncoder.QRCodePrint());
    }


    public void printText(byte[] data)
    {
        _ds.SendData(data);
    }


    public void printText(String message)
    {
        // Unlike printLine, no line feed is added.
        _ds.SendData(message.getBytes());
    }


    public void setBaud(ESCPOSEncoder.BaudRate param)
    {
        _ds.SendData(ESCPOSEncoder.BaudRateSet(param));
    }


    public void setFontMode(int param)
    {
        _ds.SendData(ESCPOSEncoder.FontModeSet(param));
    }


    public void setFontMode(ESCPOSEncoder.FontMode... fontModes)
    {
        _ds.SendData(ESCPOSEncoder.FontModeSet(fontModes));
    }


    public void setQRCodeCorrectionLevel(ESCPOSEncoder.QRErrorCorrectionlevel param)
    {
        _ds.SendData(ESCPOSEncoder.QRCodeErrorCorrectionLevelSet(param));
    }


    public void setQRCodePointSize(byte param)
    {
        _ds.SendData(ESCPOSEncoder.QRCodePointSizeSet(param));
    }


    public void setQRCodeText(String param)
    {
        _ds.SendData(ESCPOSEncoder.QRCodeStore(param));
    }


    public void setTextAlign(ESCPOSEncoder.TextAlign textAlign)
    {
        _ds.SendData(ESCPOSEncoder.TextAlignSet(textAlign));
    }
}
