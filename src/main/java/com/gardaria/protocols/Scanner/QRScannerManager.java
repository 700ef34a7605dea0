package com.gardaria.protocols.Scanner;

import com.gardaria.protocols.DataSource.IDataSourceContainer;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.ByteAccumulatorTimed;
import com.gardaria.protocols.Utils.ManualResetEvent;
import com.gardaria.protocols.Utils.Utilities;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.Report;
import unnamed.MessageFormatter;

// <summary>
// This class manage the communication with the QR scanner device
// The TX commands are implemented as function SendXXXX
// The RX codes are notified through IScannerListener
// </summary>
public class QRScannerManager implements IDataSourceContainer {

    // special characters
    private static final byte STX = (byte)0x02;
    private static final byte ETX = 0x03;
    private static final byte ACK = 0x06;

    // Listener used to declare to the caller that a code was read
    private List<IScannerListener> _evList = new CopyOnWriteArrayList<>();

    // Data source physically used to communicate
    IProtocolData _ds;

    // Rx timed accumulator used to read the code
    ByteAccumulatorTimed _acc;

    // Rx timed accumulator used to read the answer to menu commands
    ByteAccumulatorTimed _accCmd;

    // Indicate if rx command or code are underway
    boolean _rxCmd = false;
    boolean _rxCode = false;

    // Manual reset event used to pass synchronously the result to the send function
    ManualResetEvent _mreCmd = new ManualResetEvent(false);

    // function that run in the Rx thread and redirect the data to the accumulators
    IProtocolDataNewByteReceivedHandler _rxhnd = new IProtocolDataNewByteReceivedHandler() {
        // While a menu command waits (Tag set), a '0' byte that arrives outside a response starts
        // response capture, and this is checked before the code path sees the byte. Every menu
        // code sent here starts with '0', because all of them are 6 hex chars beginning with "0".
        // While a response is being captured, every byte goes to _accCmd and none reaches the code
        // path.
        @Override
        public void NewByteReceived(byte data) {

            // First priority given to Menu command result
            if (_mreCmd.Tag != null && !(_rxCmd) && data == '0')
            {
                // Start to read the menu command response
                _accCmd.Reset();
                // Set only after Reset, because the _accCmd AfterReset callback clears _rxCmd; in
                // the other order the response would never be captured.
                _rxCmd = true;

                _accCmd.Add(data);

                // End the read, no other RX is allowed
                return;
            }

            // Check if ACK 06 is underway for menu command
            if (_rxCmd)
            {
                // Check whether an ACK was received
                if (_accCmd.Buffer()[_accCmd.Index() - 1] == ACK)
                {
                    // Reached only when the byte before this one was ACK. The current byte is then
                    // expected to be the StoreROM '.' or StoreRAM '!' mode char that closes the
                    // response.
                    MenuCommandResult r = (MenuCommandResult)_mreCmd.Tag;
                    if (r == null) {
                        // The waiter already gave up, so the response is discarded
                        _accCmd.Reset();
                        return;
                    }
                    // The response echoes the 6-char command, then the data, then ACK. For
                    // example, the 8 bytes "0D0100" '1' ACK give command "0D0100" and data "1",
                    // since length - 7 drops the 6 command bytes and the trailing ACK. The command
                    // is compared without regard to case.
                    if (data == CommandModeEnum.StoreROM.Value() || data == CommandModeEnum.StoreRAM.Value()) {

                        // Extract info
                        byte[] buff = _accCmd.GetData();

                        // check the command in the response
                        String sResp = SerializeData.ToString(buff, 0, 6);

                        // The command is the first 6 ASCII bytes of the response
                        if (!r._cmd.toLowerCase().equals(sResp.toLowerCase()))
                            // Different command in the response
                            r._res = SendDataResult.DEVICE_ERROR;
                        else {
                            // Good response
                            r._res = SendDataResult.OK;

                            // Extract data under ACK
                            r._data = SerializeData.ToString(buff, 6, buff.length - 7);
                        }
                    }
                    else {
                        // the byte after the ACK is not a store mode
                        r._res = SendDataResult.DEVICE_ERROR;
                    }

                    // Reset the accumulator to reset the timeout
                    _accCmd.Reset();
                    _rxCmd = false;

                    // Release mre to unblock
                    _mreCmd.set();
                }

                // Append to the accumulator
                _accCmd.Add(data, true);

                // end the execution to block all other RX
                return;
            }

            // check if STX was received
            if (!_rxCode && data == STX)
            {
                // Start read the code
                _rxCode = true;
                // STX only marks the start of a code and is not stored, so listeners get the code
                // bytes without it.
                return;
            }

            // Append to the accumulator
            if (_rxCode)
                _acc.Add(data, true);
        }
    };

    // Init object specifying the datasource
    public QRScannerManager(IProtocolData ds) {
        _ds = ds;
        // Every received byte passes through _rxhnd on the data source's receive thread.
        _ds.NewByteReceivedHandlerAdd(_rxhnd);

        // Init timed accumulator used to read the code
        _acc = new ByteAccumulatorTimed(65535, 30, new ByteAccumulatorTimed.IAccumulatorReset() {
            @Override
            public void BeforeReset(boolean isTimeout) {
                // A code has no end marker of its own, since Init clears the suffix. It is
                // complete when _acc resets, and only a non-empty buffer is reported.
                byte[] b = _acc.GetData();
                if (b != null && b.length > 0)
                    OnCodeReadFire(b);

                // Cleared after firing so the next STX starts a new code.
                _rxCode = false;
            }

            @Override
            public void AfterReset(boolean isTimeout) {

            }
        });

        // Init timed accumulator used to read the menu command response
        _accCmd = new ByteAccumulatorTimed(256, 30, new ByteAccumulatorTimed.IAccumulatorReset() {
            @Override
            public void BeforeReset(boolean isTimeout) {

                // Unblock the wait if needed
                if (isTimeout) {
                    // On a stalled response the waiter gets TIMEOUT instead of waiting out its own
                    // 200 ms and reporting ACK_NOT_RECEIVED.
                    if (_mreCmd.Tag != null)
                        ((MenuCommandResult)_mreCmd.Tag)._res = SendDataResult.TIMEOUT;
                    _mreCmd.set();
                }
            }

            @Override
            public void AfterReset(boolean isTimeout) {

                // Runs after every reset, timeout or not, so a broken response never keeps code
                // bytes blocked.
                _rxCmd = false;
            }
        });
    }

    // function that fire the event
    private void OnCodeReadFire(byte[] buffer) {
        // Each listener is isolated, so one that throws does not stop the others or the receive
        // thread.
        for(IScannerListener el : _evList)
            try { el.OnCodeRead(this, buffer); } catch (Exception ex) { ex.printStackTrace(); }
    }

    // sender of length to different protocols
    private MenuCommandResult SendEncodingSetLength (Encodings e,
                                                     int len,
                                                     CommandModeEnum cme,
                                                     boolean lenMax) {

        String code = null;
        // The encoding value is 4 chars and the suffix is 2, giving the 6-char menu code. For
        // example, Aztec with lenMax gives "023306", and Code128 without it gives "020A02".
        switch (e)
        {
            case Aztec:
                code = e.Value() + (lenMax ? "06" : "05");
                break;
            case Code39:
                code = e.Value() + (lenMax ? "08" : "07");
                break;
            case Pdf417:
                code = e.Value() + (lenMax ? "06" : "05");
                break;
            case Code128:
                code = e.Value() + (lenMax ? "03" : "02");
                break;
            case Interleaved2of5:
                code = e.Value() + (lenMax ? "03" : "02");
                break;
            case Matrix2of5:
                code = e.Value() + (lenMax ? "03" : "02");
                break;
            case Industrial2of5:
                code = e.Value() + (lenMax ? "03" : "02");
                break;
            case Code93:
                code = e.Value() + (lenMax ? "03" : "02");
                break;
            case GS1_128:
                code = e.Value() + (lenMax ? "03" : "02");
                break;
            case MicroPdf417:
                code = e.Value() + (lenMax ? "03" : "02");
                break;
            case QrCode:
                code = e.Value() + (lenMax ? "03" : "02");
                break;
            case DataMatrix:
                code = e.Value() + (lenMax ? "03" : "02");
                break;
            case MaxiCode:
                code = e.Value() + (lenMax ? "03" : "02");
                break;
            case CodaBar:
                code = e.Value() + (lenMax ? "06" : "05");
                break;
            case Hanxin:
                code = e.Value() + (lenMax ? "03" : "02");
                break;
            case Msi:
                code = e.Value() + (lenMax ? "04" : "03");
                break;
            default:
                // Ean8, Ean13, UpcE, UpcA, ChinaPostalCode and Telepen have no length command
                // here, so nothing is sent for them.
                return new MenuCommandResult(SendDataResult.NOT_SUPPORTED, null, null, cme);
        }

        return SendMenuCommand(code, SerializeData.ToString(len), cme);
    }

    // Access to the datasource
    @Override
    public IProtocolData DataSourceGet() {
        return _ds;
    }

    // Init connected device prepare for the use
    public void Init (boolean fromFactoryDefault, boolean forPermanentSaving) {
        // The same mode is used for every step, so either all of Init is kept in ROM or all of it
        // stays in RAM.
        CommandModeEnum cme = forPermanentSaving ? CommandModeEnum.StoreROM : CommandModeEnum.StoreRAM;
        SendDataResult sdr;

        // Restore factory
        if (fromFactoryDefault)
        {
            // The factory restore runs first so it cannot undo the suffix and prefix set after it.
            // Each step gets one retry, and a second failure ends Init before the later steps.
            sdr = SendRestoreFactoryDefault(cme).Result();
            if (sdr != SendDataResult.OK)
            {
                // Give chance
                if (SendRestoreFactoryDefault(cme).Result() != SendDataResult.OK) {

                    // The rx device is not answering
                    Report.Error("Qr scanner is not answering");
                    return;
                }
            }
        }

        // Clear the suffix
        sdr = SendSuffixClear(cme).Result();
        // With no suffix, the end of a code is found only by the _acc reset.
        if (sdr != SendDataResult.OK)
        {
            // Give chance
            if (SendSuffixClear(cme).Result() != SendDataResult.OK) {

                // The rx device is not answering
                Report.Error("Qr scanner is not answering");
                return;
            }
        }

        // Insert the STX using prefix
        sdr = SendPrefix("02", cme).Result();
        // A prefix of 0x02 makes the scanner send STX before every code, which is what starts code
        // capture in _rxhnd. A second failure here is only logged.
        if (sdr != SendDataResult.OK)
        {
            // Give chance
            if (SendPrefix("02", cme).Result() != SendDataResult.OK)

                // The rx device is not answering
                Report.Error("Qr scanner is not answering");
        }
    }

    // Add the listener
    public void ScannerListenerAdd(IScannerListener sl) { _evList.add(sl); }

    // Remove the listener
    public void ScannerListenerRemove(IScannerListener sl) { _evList.remove(sl); }

    // Remove all listener
    public void ScannerListenerRemove() { _evList.clear(); }

    // ====================================================================================================
    // == Command Sender
    // ====================================================================================================

    // Set how many good read beeps the scanner produces when the code is good reader
    public MenuCommandResult SendBeeperGoodReadBeeps(int beeps, CommandModeEnum cme) {
        // Out-of-range values are clamped rather than rejected: 0 becomes 1 and 9 becomes 5.
        beeps = Utilities.Limit(beeps, 1, 5);
        return SendMenuCommand("05020E", SerializeData.ToString(beeps), cme);
    }

    // Set the good read beep to last for a long time
    public MenuCommandResult SendBeeperGoodReadDuration(boolean beepLong, CommandModeEnum cme) {
        return SendMenuCommand("050216", beepLong ? "0" : "1", cme);
    }

    // Enable of disable the beep at good reading.
    public MenuCommandResult SendBeeperGoodReadEnable(boolean enable, CommandModeEnum cme) {
        return SendMenuCommand("050210", enable ? "1" : "0", cme);
    }

    // Set the beep volumes
    public MenuCommandResult SendBeeperGoodReadVolume(BeeperTone level, CommandModeEnum cme) {
        if (level == null)
            level = BeeperTone.High;
        return SendMenuCommand("05020E", level.getValue(), cme);
    }

    // Send the select command specify
    public SendDataResult SendCommand(byte function, String data, CommandModeEnum cme) {
        // Build the command code

        // Len = 1 STX + 1 Function + data len + (1 OR 2 Modifier) + 1 ETX
        int len = Utilities.StringIsNullOrEmpty(data) ? 3 : (data.length() + 3);
        // The layout is STX, function, ETX, data, then the modifier. Store modes add one byte;
        // query modes add the query char followed by '.'. For example, "0D0100" with StoreRAM
        // gives 10 bytes: STX F0 ETX "0D0100" '!'.
        if (cme != null) {
            if (cme == CommandModeEnum.StoreROM || cme == CommandModeEnum.StoreRAM)
                len ++;
            else
                len += 2;
        }
        byte[] bData = new byte[len];

        // position the fields
        bData[0] = STX;
        bData[1] = function;
        // ETX sits at index 2, so data is written from index 3.
        bData[2] = ETX;

        // Add the data
        if (data != null && data.length() > 0)
            SerializeData.ToByteArray(bData, 3, data, StandardCharsets.US_ASCII);

        // Append the cme
        if (cme != null) {
            if (cme == CommandModeEnum.StoreROM || cme == CommandModeEnum.StoreRAM)
                bData[bData.length - 1] = cme.Value();
            else {
                // For query modes the last two bytes are the query char and then StoreROM '.'.
                bData[bData.length - 2] = cme.Value();
                // CmeResponse is always ROM stored
                bData[bData.length - 1] = CommandModeEnum.StoreROM.Value();
            }
        }

        // Sent the command
        return _ds.SendData(bData);
    }

    // Set the scanner ready to receive new configurations
    public MenuCommandResult SendConfigChangeEnable(boolean enable, CommandModeEnum cme) {
        return SendMenuCommand("0D0602", enable ? "1" : "0", cme);
    }

    // Set the property to encode a particular standard
    public MenuCommandResult SendEncodingEnable(Encodings e, boolean enable, CommandModeEnum cme) {
        return SendMenuCommand(e.Value() + "01", enable ? "1" : "0", cme);
    }

    // Set the property of the whole group of symbologies to a known state
    public MenuCommandResult SendEncodingEnableAll(boolean enable, CommandModeEnum cme) {

        return SendMenuCommand("020100", enable ? "1" : "0", cme);
    }

    // Restore the encoding ro the default value
    public MenuCommandResult SendEncodingResetToDefault(Encodings e, CommandModeEnum cme) {

        return SendMenuCommand(e.Value() + "00", null , cme);
    }

    // Specify the maximum length of codes to read
    public MenuCommandResult SendEncodingSetLengthMax(Encodings e, int maxLen, CommandModeEnum cme) {
        return SendEncodingSetLength(e, maxLen, cme, true);
    }

    // Specify the minimum length of codes to read
    public MenuCommandResult SendEncodingSetLengthMin(Encodings e, int minLen, CommandModeEnum cme) {
        return SendEncodingSetLength(e, minLen, cme, false);
    }

    // Set the idle illumination mode
    public MenuCommandResult SendIlluminationIdle(IlluminationMode level, CommandModeEnum cme) {
        if (level == null)
            level = IlluminationMode.High;
        return SendMenuCommand("040101", level.getValue(), cme);
    }

    // Set the presentation illumination mode
    public MenuCommandResult SendIlluminationPresentation(IlluminationMode level, CommandModeEnum cme) {
        if (level == null)
            level = IlluminationMode.High;
        return SendMenuCommand("040100", level.getValue(), cme);
    }

    // Set the trigger illumination mode
    public MenuCommandResult SendIlluminationTrigger(IlluminationMode level, CommandModeEnum cme) {
        if (level == null)
            level = IlluminationMode.High;
        return SendMenuCommand("040102", level.getValue(), cme);
    }

    // Configure the interface RS232
    public MenuCommandResult SendInterfaceRs232(CommandModeEnum cme) {
        return SendMenuCommand("060702", "", cme);
    }

    // Configure the interface RS232 baudrate
    public MenuCommandResult SendInterfaceRs232Baud(QrScannerRs232Baud baud, CommandModeEnum cme) {
        return SendMenuCommand("060702", baud == null ? null : baud.getValue(), cme);
    }

    // Configure the interface RS232 parity and other properties:
    public MenuCommandResult SendInterfaceRs232Settings(QrScannerRs232Settings settings, CommandModeEnum cme) {
        return SendMenuCommand("060703", settings == null ? null : settings.getValue(), cme);
    }

    // Force the device to act as HID USB keyboard
    public MenuCommandResult SendInterfaceUsbHidKB(CommandModeEnum cme) {
        return SendMenuCommand("091809", null, cme);
    }

    // Set the case conversion parameter
    public MenuCommandResult SendInterfaceUsbHidKBCaseConversion(CaseConversion caseConversion, CommandModeEnum cme) {
        return SendMenuCommand("060D02", (caseConversion == null ? CaseConversion.NoCaseConversion : caseConversion).getValue(), cme);
    }

    // Inverted barcode decode capability
    public MenuCommandResult SendInverseColor(boolean onlyInversePrint, boolean autodetect, CommandModeEnum cme) {

        // onlyInversePrint takes precedence and autodetect is then ignored. Otherwise "1" selects
        // autodetect and "2" is sent without it.
        if (onlyInversePrint)
            return SendMenuCommand("024B00", "0", cme);
        else
            return SendMenuCommand("024B00", autodetect ? "1" : "2", cme);
    }

    // send any menu command. Return the result of the command, null if the command code is invalid
    public MenuCommandResult SendMenuCommand(String cmd, String data, CommandModeEnum cme) {
        // Check the command
        if (cmd == null || !Utilities.StringIsHex(cmd) || cmd.length() != 6) {
            // Callers that chain .Result() on the return value rely on cmd being a valid 6-char
            // hex constant, since null is returned otherwise.
            Report.Error("Menu code must be a 6 char hexadecimal string");
            return null;
        }

        // Append the data
        String toSend = cmd;
        // Data is only attached for store modes or when no mode is given; for the query modes any
        // data is dropped and just the 6-char code is sent.
        if (!Utilities.StringIsNullOrEmpty(data) &&
                (cme == null || cme == CommandModeEnum.StoreRAM || cme == CommandModeEnum.StoreROM))
            toSend = MessageFormatter.Format(cmd, data);

        // The shared _mreCmd and its Tag allow only one menu command in flight, so concurrent
        // callers are serialized here.
        synchronized (this) {
            // Reset manual reset event to synchronize the wait of the result
            MenuCommandResult r = new MenuCommandResult(SendDataResult.PARAMETER_ERROR, cmd, null, cme);
            // The pending result goes in Tag so the receive thread and the _accCmd timeout can
            // fill it in. PARAMETER_ERROR stays only if the event is released without either of
            // them setting a result.
            _mreCmd.reset(r);

            // Send the command
            SendDataResult sdr = SendCommand(FunctionEnum.MenuCommand, toSend, cme);
            // On a send failure there is no wait, and the send error is returned as the result.
            // Otherwise a response has 200 ms before ACK_NOT_RECEIVED.
            if (sdr != SendDataResult.OK)
            {
                // Sending partially as a fault
                r._res = sdr;
            }
            // Wait the reception of response
            else if (!_mreCmd.waitOne(200))
                // Time out
                r._res = SendDataResult.ACK_NOT_RECEIVED;

            // Clearing Tag stops the receive thread from treating later '0' bytes as a menu
            // response.
            _mreCmd.Tag = null;

            // Return what received
            return r;
        }
    }

    // Set 2 bytes hex prefix for code scanning, example "03"
    public MenuCommandResult SendPrefix(String prefix, CommandModeEnum cme) {
        // Anything that is not exactly 2 hex chars clears the prefix instead of setting it.
        if (prefix == null || prefix.length() != 2 || !Utilities.StringIsHex(prefix))
            return SendPrefixClear(cme);

        // The data is "99" followed by the hex byte, so "02" is sent as "9902".
        return SendMenuCommand("080400", "99" + prefix, cme);
    }

    // Remove the prefix
    public MenuCommandResult SendPrefixClear(CommandModeEnum cme) {
        return SendMenuCommand("080404", null, cme);
    }

    // Set the factory default
    public MenuCommandResult SendRestoreFactoryDefault(CommandModeEnum cme) {
        return SendMenuCommand("0D0100", "", cme);
    }

    // Set the scanning delay
    public MenuCommandResult SendScanningDelay(ScanningDelay delay, CommandModeEnum cme) {
        if (delay == null)
            delay = ScanningDelay.None;
        return SendMenuCommand("080B08", delay.getValue(), cme);
    }

    // Enter presentation mode or trigger mode
    public MenuCommandResult SendScanningModePresentationMode(boolean presentationMode, CommandModeEnum cme) {
        return SendMenuCommand(presentationMode ? "090902" : "090901", null, cme);
    }

    // Enter presentation mode or trigger mode
    public MenuCommandResult SendScanningModeTriggerMode(boolean onPulse, CommandModeEnum cme) {
        return SendMenuCommand(onPulse ? "091B00" : "091A00", null, cme);
    }

    // Command performed to prevent save changes to EEPROM, implies ROM
    public MenuCommandResult SendSettingsNotSave() {
        // Always sent in StoreROM mode, whatever mode the other commands use.
        return SendMenuCommand("0D0500", null, CommandModeEnum.StoreROM);
    }

    // Command performed to save changes to EEPROM, implies ROM
    public MenuCommandResult SendSettingsSave() {
        // Always sent in StoreROM mode, whatever mode the other commands use.
        return SendMenuCommand("0D0400", null, CommandModeEnum.StoreROM);
    }

    // Set 2 bytes hex suffix for code scanning, example "03"
    public MenuCommandResult SendSuffix(String suffix, CommandModeEnum cme) {
        if (suffix == null || suffix.length() != 2 || !Utilities.StringIsHex(suffix))
            return SendSuffixClear(cme);

        return SendMenuCommand("080500", "99" + suffix, cme);
    }

    // Remove the suffix
    public MenuCommandResult SendSuffixClear(CommandModeEnum cme) {
        return SendMenuCommand("080507", null, cme);
    }

    // Send Trigger ON
    public SendDataResult SendTrigger() {
        return SendCommand(FunctionEnum.Trigger, null, null);
    }

    // Send Trigger OFF
    public SendDataResult SendUnTrigger() {
        return SendCommand(FunctionEnum.UnTrigger, null, null);
    }

    // Set the suffix chars for code scanning
    public MenuCommandResult SendSuffix(SuffixChars suffix, CommandModeEnum cme) {
        // A null suffix clears it. CRLF is sent as "990D0A", so the data can carry more than one
        // byte.
        if (suffix == null)
            return SendSuffixClear(cme);

        return SendMenuCommand("080500", "99" + suffix.getValue(), cme);
    }

    // Send the select function
    public SendDataResult SendCommand(FunctionEnum function, String data, CommandModeEnum cme) {
        return SendCommand(function.Value(), data, cme);
    }

    public enum CommandModeEnum {

        StoreROM((byte)'.'),
        StoreRAM((byte)'!'),
        QuerySettings((byte)'?'),
        QuerySettingRange((byte)'*');

        private byte _value;
        CommandModeEnum(byte value){
            _value = value;
        }
        /**
         * An unknown byte maps to StoreROM instead of failing.
         */
        public static CommandModeEnum Value(byte value)
        {
            for (CommandModeEnum e : CommandModeEnum.values()) {
                if  (e.Value() == value)
                    return e;
            }
            return CommandModeEnum.StoreROM;
        }
        public boolean IsQuery() {
            return this == QuerySettingRange || this == QuerySettings;
        }
        public byte Value(){
            return _value;
        }
    }

    // Define all accepted function code
    public enum FunctionEnum
    {
        // Get or Modify Configuration item
        MenuCommand((byte)0xF0),
        // Simulate trigger 1
        Trigger((byte)0xF4),
        // Simulate trigger 2
        UnTrigger((byte)0xF5);

        private byte _value;
        FunctionEnum(byte value){
            _value = value;
        }
        /**
         * An unknown byte maps to Trigger instead of failing.
         */
        public static FunctionEnum Value(byte value)
        {
            for (FunctionEnum e : FunctionEnum.values()) {
                if  (e.Value() == value)
                    return e;
            }
            return FunctionEnum.Trigger;
        }
        public byte Value(){
            return _value;
        }
    }

    // Result returned by the menu command, passed using  Manual reset event
    public class MenuCommandResult
    {
        SendDataResult _res;
        String _cmd;
        String _data;
        CommandModeEnum _mode;

        /**
         * _cmd is the 6-char menu code without data, which is what the receive thread compares
         * against the echoed response.
         */
        public MenuCommandResult(SendDataResult res, String cmd, String data, CommandModeEnum mode){
            _res = res;
            _cmd = cmd;
            _data = data;
            _mode = mode;
        }

        public String Command() { return _cmd; }
        public String Data() { return _data; }
        public CommandModeEnum Mode() { return _mode; }
        public SendDataResult Result() { return _res; }

        @Override
        public String toString() {
            // The text has the form "OK [0D0100.1] StoreROM". The data part is left out when empty
            // and the mode when null.
            StringBuilder sb = new StringBuilder();
            sb.append(_res.toString());
            sb.append(" [");
            sb.append(_cmd);
            if (!Utilities.StringIsNullOrEmpty(_data)) {
                sb.append(".");
                sb.append(_data);
            }
            sb.append("]");
            if (_mode != null) {
                sb.append(" ");
                sb.append(_mode);
            }
            return sb.toString();
        }
    }

    // Supported encodings
    public enum Encodings
    {
        // 1D Symbologies
        Code128("020A"),
        Ean8("0214"),
        Ean13("0213"),
        UpcE("0212"),
        UpcA("0211"),

        Interleaved2of5("0204"),
        Matrix2of5("0208"),
        Industrial2of5("0206"),
        Code39("0203"),
        CodaBar("0202"),
        Code93("020D"),
        GS1_128("020B"),
        Msi("020E"),

        // 2D Symbologies
        Pdf417("021F"),
        MicroPdf417("0220"),
        QrCode("0237"),
        DataMatrix("0236"),
        MaxiCode("0234"),
        Aztec("0233"),
        Hanxin("0238"),
        ChinaPostalCode("0218"),

        // Others
        Telepen("0210");

        /**
         * Each value is 4 hex chars, and the methods append 2 more to form a 6-char menu code, for
         * example "0233" + "01" to enable Aztec.
         */
        private String _val;
        Encodings(String value){
            _val = value;
        }
        public String Value(){
            return _val;
        }
    }

    // Different suffix mode
    public enum SuffixChars
    {
        CR("0D"),
        LF("0A"),
        CRLF("0D0A"),
        TAB("09");

        private final String _val;
        SuffixChars(String val) { _val = val; }
        public String getValue() {
            return _val;
        }
    }

    // Different scanning delay modes
    public enum ScanningDelay
    {
        None("0"),
        Delay500ms("1"),
        Delay2000ms("2");

        private final String _val;
        ScanningDelay(String val) { _val = val; }
        public String getValue() {
            return _val;
        }
    }

    // Different beep volumes
    public enum BeeperTone
    {
        Low("0"),
        Mid("1"),
        High("2");

        private final String _val;
        BeeperTone(String val) { _val = val; }
        public String getValue() {
            return _val;
        }
    }

    // Different illumination modes
    public enum IlluminationMode
    {
        High("0"),
        Mid1("1"),
        Mid2("2"),
        Low("3"),
        Off("4");

        private final String _val;
        IlluminationMode(String val) { _val = val; }
        public String getValue() {
            return _val;
        }
    }

    // Case conversion mode
    public enum CaseConversion
    {
        NoCaseConversion("0"),
        AllToUpper("1"),
        AllToLower("2");

        private final String _val;
        CaseConversion(String val) { _val = val; }
        public String getValue() {
            return _val;
        }
    }

    // Different RS232 parity, data bits and stop bits settings
    public enum QrScannerRs232Settings
    {
        NoParity_8Bit_1Stop("2"),
        EvenParity_8Bit_1Stop("5"),
        OddParity_8Bit_1Stop("8");

        private final String _val;
        QrScannerRs232Settings(String val) { _val = val; }
        public String getValue() {
            return _val;
        }
    }

    // Different baudrates of the QR scanner
    public enum QrScannerRs232Baud
    {
        BAUD_2400("3"),
        BAUD_4800("4"),
        BAUD_9600("5"),
        BAUD_19200("6"),
        BAUD_38400("7"),
        BAUD_57600("8"),
        BAUD_115200("9");

        private final String _val;
        QrScannerRs232Baud(String val) { _val = val; }
        public String getValue() {
            return _val;
        }
    }

    // Listener for scan event
    public interface IScannerListener {
        void OnCodeRead(Object sender, byte[] dataRead);
    }
}
