/*
 * Talks to a serial command adapter over a byte-stream interface. Each command goes out as an
 * ASCII line ending in CR LF, and the reply is collected byte by byte into lines until a '>'
 * prompt marks it complete. A sender holds one lock, resets a semaphore, sends, and waits with a
 * timeout. The receive callback snapshots the lines into a shared array and then releases the
 * semaphore. Replies are checked for "?" and "NO DATA" and decoded from hex into per-line byte
 * arrays. Init and the J1939 and OBD-II setters configure the adapter, and typed wrappers build
 * PGN and PID requests on these primitives.
 */
package com.gardaria.can.Elm327Parser;

import com.gardaria.can.Elm327Parser.J1939Data.PGN_A700_AuxiliaryIOStatus2;
import com.gardaria.can.Elm327Parser.J1939Data.PGN_F001_ElectronicBrakeControl;
import com.gardaria.can.Elm327Parser.J1939Data.PGN_F003_ElectronicEngineController2;
import com.gardaria.can.Elm327Parser.J1939Data.PGN_F004_ElectronicEngineController1;
import com.gardaria.can.Elm327Parser.J1939Data.PGN_FC00_CustomFieldStatus;
import com.gardaria.can.Elm327Parser.J1939Data.PGN_FD09_HighResolutionFuelConsumption;
import com.gardaria.can.Elm327Parser.J1939Data.PGN_FEC1_HighResolutionDistance;
import com.gardaria.can.Elm327Parser.J1939Data.PGN_FEE5_TotalEngineOperatingTime;
import com.gardaria.can.Elm327Parser.J1939Data.PGN_FEE9_FuelConsumption;
import com.gardaria.can.Elm327Parser.J1939Data.PGN_FEEE_EngineCoolantTemperature;
import com.gardaria.can.Elm327Parser.J1939Data.PGN_FEEF_EngineFluidLevelPressure;
import com.gardaria.can.Elm327Parser.J1939Data.PGN_FEF1_VehicleSpeed;
import com.gardaria.can.Elm327Parser.J1939Data.PGN_FEF2_FuelEconomy;
import com.gardaria.can.Elm327Parser.J1939Data.PGN_FEF4_TireCondition;
import com.gardaria.can.Elm327Parser.J1939Data.PGN_FEF5_ExternalTemperature;
import com.gardaria.can.Elm327Parser.J1939Data.PGN_FEF6_IntakeExhaustConditions1;
import com.gardaria.can.Elm327Parser.J1939Data.PGN_FEF7_VehicleElectricalPower1;
import com.gardaria.can.Elm327Parser.J1939Data.PGN_FEFC_FuelLevel;
import com.gardaria.can.Elm327Parser.OBDData.PID_00_PIDSupported_01_20;
import com.gardaria.can.Elm327Parser.OBDData.PID_04_CalculatedEngineLoad;
import com.gardaria.can.Elm327Parser.OBDData.PID_05_EngineCoolantTemperature;
import com.gardaria.can.Elm327Parser.OBDData.PID_0B_IntakeManifoldAbsolutePressure;
import com.gardaria.can.Elm327Parser.OBDData.PID_0C_EngineRpm;
import com.gardaria.can.Elm327Parser.OBDData.PID_0D_VehicleSpeed;
import com.gardaria.can.Elm327Parser.OBDData.PID_11_ThrottlePosition;
import com.gardaria.can.Elm327Parser.OBDData.PID_1C_OBDStandards;
import com.gardaria.can.Elm327Parser.OBDData.PID_1E_AuxiliaryInputStatus;
import com.gardaria.can.Elm327Parser.OBDData.PID_20_PIDSussported_21_40;
import com.gardaria.can.Elm327Parser.OBDData.PID_21_DistanceTraveledWithMILOn;
import com.gardaria.can.Elm327Parser.OBDData.PID_2F_FuelTankLevelInput;
import com.gardaria.can.Elm327Parser.OBDData.PID_31_DistanceTraveledSinceCodesCleared;
import com.gardaria.can.Elm327Parser.OBDData.PID_40_PIDSupported_41_60;
import com.gardaria.can.Elm327Parser.OBDData.PID_43_AbsoluteLoadValue;
import com.gardaria.can.Elm327Parser.OBDData.PID_45_RelativeThrottlePosition;
import com.gardaria.can.Elm327Parser.OBDData.PID_5A_RelativeAcceleratorPedalPosition;
import com.gardaria.can.Elm327Parser.OBDData.PID_5E_EngineFuelRate;
import com.gardaria.can.Elm327Parser.OBDData.PID_60_PIDSupported_61_80;
import com.gardaria.can.Elm327Parser.OBDData.PID_61_DriversDemandEnginePercentTorque;
import com.gardaria.can.Elm327Parser.OBDData.PID_62_ActualEnginePercentTorque;
import com.gardaria.can.Elm327Parser.OBDData.PID_64_EnginePercentTorqueData;
import com.gardaria.can.Elm327Parser.OBDData.PID_80_PIDSupported_81_A0;
import com.gardaria.can.Elm327Parser.OBDData.PID_A0_PIDSupported_A1_C0;
import com.gardaria.can.Elm327Parser.OBDData.PID_C0_PIDSupported_C1_E0;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;
import com.gardaria.protocols.Utils.WaitSemaphore;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import unnamed.MultiTypeFactory;

/**
 * Registers itself as the byte handler of the data interface, so replies come in through
 * NewByteReceived while a sending thread waits on the semaphore; both sides share _ansStringList,
 * _rxQueue and _lastAns.
 */
public class Elm327Parser implements IProtocolDataNewByteReceivedHandler
{
    /**
     * Signals that a full reply, up to the '>' prompt, has been captured; each sender resets it
     * before writing and then waits on it with that command's timeout.
     */
    private WaitSemaphore _mre;
    /**
     * Monitor that allows one command/reply exchange at a time. SendJ1939CommandInner takes it and
     * then calls SendCommandInner, which takes it again; this works because Java monitors are
     * reentrant.
     */
    private Object _lckMsg;
    /**
     * Lines closed by CR since the last prompt; they are copied into _lastAns and cleared when '>'
     * arrives.
     */
    ArrayList<String> _ansStringList;
    /**
     * Bytes of the line still being received; they are turned into a string and emptied at each
     * CR.
     */
    ArrayList<Byte> _rxQueue;
    private IProtocolData _dataInterface;
    /**
     * Reply lines captured at the last prompt. Senders read this after acquiring the semaphore. It
     * keeps the previous reply until a new prompt replaces it with a new array.
     */
    private String[] _lastAns;

    /**
     * Used by SendAtCommand and by OBD commands sent through SendObdCommand(String); the J1939
     * paths use the timeout passed to them instead.
     */
    public int MessageTimeout; // Timeout in milliseconds

    /**
     * The buffers and lock are created before the null check, so they exist even if construction
     * stops early. The handler is registered only after _dataInterface and MessageTimeout have
     * been set.
     */
    public Elm327Parser(IProtocolData dataInterface)
    {
        _mre = new WaitSemaphore();
        _lckMsg = new Object();
        _ansStringList = new ArrayList<String>();
        _rxQueue = new ArrayList<Byte>();

        // If throwException returns instead of throwing, the return below leaves _dataInterface
        // null and MessageTimeout at 0, and Init then reports false.
        if (dataInterface == null) {
            MultiTypeFactory.throwException("DataInterface can't be null");
            return;
        }


        // Default wait of 5000 ms; the field is public, so callers can change how long AT and OBD
        // sends wait for the prompt.
        MessageTimeout = 5000;

        _dataInterface = dataInterface;
        // From here on, each byte the interface receives is fed to NewByteReceived.
        dataInterface.NewByteReceivedHandlerAdd(this);
    }


    /**
     * Drops the partial line and any completed lines. It runs after a failed send, so leftovers
     * from that attempt don't become the start of the next reply, and after each prompt.
     */
    private void ClearRx() {
        _ansStringList.clear();
        _rxQueue.clear();
    }

    /**
     * Sends raw bytes and waits up to timeout ms for the prompt. On success the reply lines become
     * _answerStrings, and each line is also decoded into _answerBytes at the same index. A first
     * line of "?" gives PARAMETER_ERROR, a first line containing "NO DATA" gives DEVICE_ERROR with
     * no byte decoding, and no prompt in time gives TIMEOUT. A failed send keeps the interface's
     * own result and clears the receive buffers. _messageType is left for callers to set.
     */
    private Elm327MessageResultBinary SendCommandInner(byte[] data, int timeout) {
        Elm327MessageResultBinary valout = new Elm327MessageResultBinary();

        synchronized (_lckMsg)
        {
            // The reset happens inside the lock and before SendData, so a prompt that comes back
            // quickly is not wiped out by a reset done after sending.
            _mre.Reset();

            // The result starts as the send outcome; the checks below change it only when the send
            // itself was OK.
            valout._messageResult = _dataInterface.SendData(data);

            if (valout._messageResult == SendDataResult.OK)
            {
                //attendo risposta o timeout
                if (_mre.WaitToAcquire(timeout))
                {
                    // This is the same array object as _lastAns; the next prompt assigns a new
                    // array to _lastAns rather than changing this one.
                    valout._answerStrings = _lastAns;

                    // check ? (parameter error)
                    if (_lastAns != null && _lastAns.length > 0 && _lastAns[0].trim().equals("?"))
                        valout._messageResult = SendDataResult.PARAMETER_ERROR;

                    // check NO DATA
                    if (_lastAns != null && _lastAns.length > 0 && _lastAns[0].indexOf("NO DATA") >= 0)
                        valout._messageResult = SendDataResult.DEVICE_ERROR;
                    else
                    {
                        // One entry per reply line, in the same order, so _answerBytes[i] is the
                        // decoding of _answerStrings[i].
                        valout._answerBytes = new byte[valout._answerStrings.length][];
                        for (int i = 0; i < valout._answerStrings.length; i++)
                        {
                            String _s = valout._answerStrings[i];
                            // A null line maps to an empty byte array.
                            if (_s == null || _s == "")
                                valout._answerBytes[i] = new byte[0];
                            else
                            {
                                try {
                                    // Spaces are removed first, so "41 0C 1A F8" becomes
                                    // "410C1AF8", 8 hex digits, which decode to 4 bytes. An odd
                                    // digit count such as "41 0C 1" (5 digits) gives an empty
                                    // array instead.
                                    _s = _s.replace(" ", "");
                                    if (_s.length() % 2 == 0)
                                        valout._answerBytes[i] = SerializeData.HexString2ByteArray(_s);
                                    else
                                        valout._answerBytes[i] = new byte[0];

                                } catch (Exception e) {
                                    // A decoding exception affects only this line: it is printed
                                    // and the line gets an empty array, while the other lines and
                                    // the result code are left as they are.
                                    e.printStackTrace();
                                    valout._answerBytes[i] = new byte[0];

                                }

                            }
                        }
                    }

                }
                else
                    valout._messageResult = SendDataResult.TIMEOUT;


            }
            else
                ClearRx();

        }

        return valout;
    }

    /**
     * Builds the plain request line "<pgn>\r\n", or "<pgn> <qty>\r\n" when qty is positive; for
     * example, "FEE5" with qty 1 sends "FEE5 1\r\n". The parameter order is (pgn, timeout, qty),
     * which differs from SendJ1939CommandWaitInner.
     */
    private Elm327MessageResultBinary SendJ1939CommandRequestInner(String pgn, int timeout, int qty) {
        //controllo pgn
        if (pgn == null || (pgn.length() != 4 && pgn.length() != 6) || !Utilities.StringIsHex(pgn))
        {
            // The pgn must be exactly 4 or 6 hex characters; null or any other length or content
            // is reported here.
            MultiTypeFactory.throwException("parameter error");
            // If throwException returns, the caller receives null instead of a result.
            return null;
        }

        //formo stringa comando
        byte[] cmd;
        // A qty of zero or below leaves the count out of the line entirely.
        if (qty <= 0)
            cmd = (pgn + "\r\n").getBytes(StandardCharsets.US_ASCII);
        else
            cmd = (((pgn + " " + qty + "\r\n")).getBytes(StandardCharsets.US_ASCII));

        // The timeout passes through unchanged to both the main wait and the CR recovery wait.
        return SendJ1939CommandInner(cmd, timeout);
    }

    /**
     * Builds the monitor line "ATMP <pgn><qty>\r\n" with no space before the count. "FEF1" with
     * qty 1 gives "ATMP FEF11\r\n", and qty 0 gives "ATMP FEF1\r\n". The parameter order is (pgn,
     * qty, timeout).
     */
    private Elm327MessageResultBinary SendJ1939CommandWaitInner(String pgn, int qty, int timeout)
    {
        //controllo pgn
        if (pgn == null || (pgn.length() != 4 && pgn.length() != 6) || !Utilities.StringIsHex(pgn))
        {
            // Uses the same pgn rule as the request form: 4 or 6 hex characters.
            MultiTypeFactory.throwException("parameter error");
            return null;
        }

        String _proc = "ATMP " + pgn;
        // The count is appended only when positive, directly after the PGN digits.
        if (qty > 0)  _proc += qty;
        _proc += "\r\n";
        // Encoded as US-ASCII, matching how replies are decoded in the byte handler.
        byte[] cmd = (_proc.getBytes(StandardCharsets.US_ASCII));

        return SendJ1939CommandInner(cmd, timeout);
    }

    /**
     * Sends a J1939 command line. After a timeout a CR ends the command, and its prompt is awaited
     * under the same lock, so the next command doesn't take that prompt as its own answer.
     */
    private Elm327MessageResultBinary SendJ1939CommandInner(byte[] cmd, int timeout)
    {
        Elm327MessageResultBinary res;

        // invio comando ed attendo evento; the lock is held until the prompt of the CR below
        synchronized (_lckMsg)
        {
            // Runs the exchange while this method already holds the lock; the nested synchronized
            // block in SendCommandInner re-enters it.
            res = (SendCommandInner(cmd, timeout));
            // SendCommandInner never sets the type, so it is set here for every J1939 result,
            // failures included.
            res._messageType = Elm327MessageResult.MessageTypeEnum.J1939;

            //check risposta
            if (res._messageResult == SendDataResult.TIMEOUT) {
                // Se c'è stato un timeout, mando un CR
                byte[] tosend = { 13  };
                // Reset before the CR is sent, so the wait below is for the prompt this CR
                // produces rather than an earlier signal.
                _mre.Reset();
                // The CR is sent only after a timeout. The outcome of this wait is not checked,
                // and res keeps TIMEOUT either way.
                if (_dataInterface.SendData(tosend) == SendDataResult.OK)
                    _mre.WaitToAcquire(timeout);
            }
        }

        return res;
    }


    /**
     * Returns the interface given to the constructor, or null if construction stopped early.
     */
    public IProtocolData DataInterfaceGet()
    {
        return _dataInterface;
    }

    /**
     * Splits the incoming stream into reply lines: NUL and LF are skipped, CR ends a line, '>'
     * ends the whole reply, and every other byte is buffered. It runs on whatever thread the
     * interface delivers bytes on and does not take _lckMsg. For example, bytes "41 0C 1A F8", CR,
     * '>' give one line, then _lastAns = ["41 0C 1A F8"] and the semaphore is released.
     */
    public void DataInterface_NewByteReceived(byte b)
    {
        // ignoro 0x00 e LF
        if (b == 0 || b == 10)
            return;

        // CR (13) closes a line even when the buffer is empty, so a bare CR adds an empty string.
        if (b == 13)
        {
            // CR: fine riga
            String line = SerializeData.ToString(_rxQueue.toArray(new Byte[0]), StandardCharsets.US_ASCII);
            // Every occurrence is removed; a line that held only that word becomes "" and is still
            // added.
            if (line.contains("STOPPED"))
                line = line.replace("STOPPED", "");
            // The line keeps any spaces the adapter sent; they are stripped only when decoding
            // hex.
            _ansStringList.add(line);
            _rxQueue.clear();
        }
        else if (b == 62)
        {
            // '>': prompt, risposta completa
            _lastAns = _ansStringList.toArray(new String[0]);
            // The snapshot is taken before the release, so the woken sender sees the complete
            // reply.
            _mre.Release();
            // Clearing after the release empties both buffers, so bytes that follow the prompt
            // start a fresh line for the next reply.
            ClearRx();
        }
        else
            _rxQueue.add(b);
    }

    /**
     * Interface callback; it only forwards the byte to the line splitter.
     */
    @Override
    public void NewByteReceived(byte b)
    {
        DataInterface_NewByteReceived(b);
        return;
    }

    /**
     * Starts the interface if it isn't running, then applies the base settings in order: reset,
     * echo off, linefeeds off, headers off, spaces off, automatic protocol. Each AT command is
     * tried at most twice, because the second call in each && runs only when the first result
     * isn't OK. It returns false at the first command that fails both times, and later settings
     * are then not applied.
     */
    public boolean Init()
    {
        // A parser whose constructor stopped early has no interface and reports false without
        // sending anything.
        if (_dataInterface == null)
            return false;

        // CHECK DATA INTERFACE
        if (!_dataInterface.ProtocolStartedGet())
            if (!_dataInterface.ProtocolStart())
                return false;

        // RESET ELM
        if (SendAtCommand(ATCommand.ResetDevice).MessageResultGet()!= SendDataResult.OK
                && SendAtCommand(ATCommand.ResetDevice).MessageResultGet() != SendDataResult.OK)
            return false;

        // IMPOSTAZIONI ELM E SEGUENTE:
        // ECHO OFF
        if (SendAtCommand(ATCommand.EchoOff).MessageResultGet() != SendDataResult.OK
                && SendAtCommand(ATCommand.EchoOff).MessageResultGet() != SendDataResult.OK)
            return false;

        // LINEFEEDS OFF
        if (SendAtCommand(ATCommand.LinefeedsOff).MessageResultGet() != SendDataResult.OK
                && SendAtCommand(ATCommand.LinefeedsOff).MessageResultGet() != SendDataResult.OK)
            return false;

        // HEADERS OFF
        if (SendAtCommand(ATCommand.HeadersOff).MessageResultGet() != SendDataResult.OK
                && SendAtCommand(ATCommand.HeadersOff).MessageResultGet() != SendDataResult.OK)
            return false;

        // PRINTSPACES OFF
        if (SendAtCommand(ATCommand.PrintSpacesOff).MessageResultGet() != SendDataResult.OK
                && SendAtCommand(ATCommand.PrintSpacesOff).MessageResultGet() != SendDataResult.OK)
            return false;

        // SET PROTOCOL AUTO
        if (SendAtCommand(ATCommand.SetProtocolAuto).MessageResultGet() != SendDataResult.OK
                && SendAtCommand(ATCommand.SetProtocolAuto).MessageResultGet() != SendDataResult.OK)
            return false;

        // Reached only when all six commands ended OK, on the first or second try.
        return true;
    }

    /**
     * Switches the adapter to J1939: close the current protocol, select J1939, turn headers on,
     * and select the standard J1939 header format. Each step gets one retry, as in Init. Headers
     * are on after this, unlike after Init or ProtocolSetOBD2.
     */
    public boolean ProtocolSetJ1939()
    {
        // prima CLOSEPROTOCOL
        if (SendAtCommand(ATCommand.CloseProtocol).MessageResultGet() != SendDataResult.OK
                && SendAtCommand(ATCommand.CloseProtocol).MessageResultGet() != SendDataResult.OK)
            return false;

        //poi SETPROTOCOLJ1939
        if (SendAtCommand(ATCommand.SetProtocolJ1939).MessageResultGet() != SendDataResult.OK
                && SendAtCommand(ATCommand.SetProtocolJ1939).MessageResultGet() != SendDataResult.OK)
            return false;

        //HEADERS ON
        if (SendAtCommand(ATCommand.HeadersOn).MessageResultGet() != SendDataResult.OK
                && SendAtCommand(ATCommand.HeadersOn).MessageResultGet() != SendDataResult.OK)
            return false;

        //HEADER J1939 STANDARD
        if (SendAtCommand(ATCommand.HeaderJ1939Standard).MessageResultGet() != SendDataResult.OK
                && SendAtCommand(ATCommand.HeaderJ1939Standard).MessageResultGet() != SendDataResult.OK)
            return false;

        // True only when all four steps ended OK.
        return true;
    }

    /**
     * Returns to automatic protocol selection: close, headers off, auto protocol, then the same
     * J1939 header setting that ProtocolSetJ1939 sends. Each step gets one retry, and the first
     * step that fails twice ends the sequence with false.
     */
    public boolean ProtocolSetOBD2()
    {
        // prima CLOSEPROTOCOL
        if (SendAtCommand(ATCommand.CloseProtocol).MessageResultGet() != SendDataResult.OK
                && SendAtCommand(ATCommand.CloseProtocol).MessageResultGet() != SendDataResult.OK)
            return false;

        // HEADERS OFF
        if (SendAtCommand(ATCommand.HeadersOff).MessageResultGet() != SendDataResult.OK
                && SendAtCommand(ATCommand.HeadersOff).MessageResultGet() != SendDataResult.OK)
            return false;

        //poi SETPROTOCOLAUTO
        if (SendAtCommand(ATCommand.SetProtocolAuto).MessageResultGet() != SendDataResult.OK
                && SendAtCommand(ATCommand.SetProtocolAuto).MessageResultGet() != SendDataResult.OK)
            return false;

        //poi HEADERJ1939STANDARD
        if (SendAtCommand(ATCommand.HeaderJ1939Standard).MessageResultGet() != SendDataResult.OK
                && SendAtCommand(ATCommand.HeaderJ1939Standard).MessageResultGet() != SendDataResult.OK)
            return false;

        // True only when all four steps ended OK.
        return true;
    }

    public Elm327MessageResult SendAtCommand(ATCommand atCommand)
    {
        // Uses the command's own text and its expected reply text.
        return SendAtCommand(atCommand.CommandGet(), atCommand.ExpectedResultGet());
    }

    public Elm327MessageResult SendAtCommand(String cmd)
    {
        // With no expected text, only the send status, the timeout and a "?" reply decide the
        // result.
        return SendAtCommand(cmd, null);
    }

    /**
     * Sends cmd plus CR LF and waits MessageTimeout ms for the prompt. Unlike SendCommandInner, it
     * does not decode bytes or look for "NO DATA". Instead, when expected text is given, at least
     * one reply line must contain it as a substring, or the result is MESSAGE_FAILED. On timeout
     * no CR is sent.
     */
    public Elm327MessageResult SendAtCommand(String cmd, String expectedRisp) {
        Elm327MessageResult valout = new Elm327MessageResult();

        synchronized (_lckMsg)
        {
            // Same reset-then-send order as SendCommandInner, for the same reason.
            _mre.Reset();

            //invio comando
            valout._messageResult = _dataInterface.SendData((cmd + "\r\n").getBytes(StandardCharsets.US_ASCII));

            // A failed send keeps the interface's result and clears the receive buffers, as in
            // SendCommandInner.
            if (valout.MessageResultGet() == SendDataResult.OK)
            {
                //attendo risposta o timeout
                if (_mre.WaitToAcquire(MessageTimeout))
                {
                    // Same array object as _lastAns.
                    valout._answerStrings = _lastAns;

                    // This can be overwritten below: with expected text present, a reply made only
                    // of "?" ends as MESSAGE_FAILED instead.
                    if (_lastAns != null && _lastAns.length > 0 && _lastAns[0].trim().equals("?"))
                        valout._messageResult = SendDataResult.PARAMETER_ERROR;

                    // A null expected text skips the content check entirely.
                    if (expectedRisp != null && expectedRisp != "") {

                        // When expected text is given, a reply with no lines at all fails.
                        if (_lastAns != null && _lastAns.length > 0)
                        {
                            for (int i = 0; i < _lastAns.length; i++)
                            {
                                if (_lastAns[i].indexOf(expectedRisp) >= 0)
                                    break;
                                else
                                {
                                    // MESSAGE_FAILED is set only when the last line is reached
                                    // without a match.
                                    if (i == _lastAns.length - 1)
                                        valout._messageResult = SendDataResult.MESSAGE_FAILED;
                                }
                            }
                        }
                        else
                            valout._messageResult = SendDataResult.MESSAGE_FAILED;

                    }

                }
                else
                    valout._messageResult = SendDataResult.TIMEOUT;


            }
            else
                ClearRx();

        }

        return valout;
    }

    /*
     *  J1939
     */

    public Elm327MessageResultJ1939 SendJ1939CommandRequest(String pgn, int timeout)
    {
        // Request form with a count of 1, so the line sent is "<pgn> 1\r\n".
        return SendJ1939CommandRequest(pgn, timeout, 1);
    }
    public Elm327MessageResultJ1939 SendJ1939CommandRequest(String pgn, int timeout, int qty) {
        // Wraps the binary result; if the inner call returned null, that null is passed to the
        // constructor.
        return new Elm327MessageResultJ1939(SendJ1939CommandRequestInner(pgn, timeout, qty));
    }

    public Elm327MessageResultJ1939 SendJ1939CommandWait(String pgn, int timeout)
    {
        // A count of 0 means no count is appended, so the line is "ATMP <pgn>\r\n".
        return SendJ1939CommandWait(pgn, timeout, 0);
    }

    public Elm327MessageResultJ1939 SendJ1939CommandWait(String pgn, int timeout, int qty)
    {
        // The public order (pgn, timeout, qty) is swapped here into the inner order (pgn, qty,
        // timeout).
        return new Elm327MessageResultJ1939(SendJ1939CommandWaitInner(pgn, qty, timeout));
    }

    /**
     * Commands J1939
     */
    public Elm327MessageResultJ1939Parsed<PGN_A700_AuxiliaryIOStatus2> Send_PGN_A700_AuxiliaryIOStatus2()
    {
        /*
         * 1 messaggio
         * 200ms
         */
        Elm327MessageResultBinary baseResult = SendJ1939CommandWaitInner("A700", 1, 200);
        // Sends "ATMP A7001\r\n" and waits up to 200 ms. The results array stays null unless the
        // exchange ended OK.
        PGN_A700_AuxiliaryIOStatus2[] results = null;

        // Only an OK exchange gets objects; TIMEOUT, DEVICE_ERROR and the other codes leave
        // results null.
        if (baseResult._messageResult == SendDataResult.OK)
        {
            // One typed object per reply line, so the array length equals the line count. Each is
            // built with its no-argument constructor, and the raw lines and bytes stay in
            // baseResult.
            results = new PGN_A700_AuxiliaryIOStatus2[baseResult._answerStrings.length];
            for (int i = 0; i < baseResult._answerStrings.length; i++)
            {
                results[i] = new PGN_A700_AuxiliaryIOStatus2();
            }
        }

        // Pairs the raw result with the typed array, which may be null.
        return new Elm327MessageResultJ1939Parsed<PGN_A700_AuxiliaryIOStatus2>(baseResult, results);
    }
    public Elm327MessageResultJ1939Parsed<PGN_F001_ElectronicBrakeControl> Send_PGN_F001_ElecronicBreakControl()
    {
        /*
         * 1 messaggio
         * 1500ms
         */
        Elm327MessageResultBinary baseResult = SendJ1939CommandWaitInner("F001", 1, 1500);
        // Sends "ATMP F0011\r\n" with a 1500 ms wait. The results array is filled only for OK, as
        // in Send_PGN_A700_AuxiliaryIOStatus2.
        PGN_F001_ElectronicBrakeControl[] results = null;

        if (baseResult._messageResult == SendDataResult.OK)
        {
            // Sized from _answerStrings, which holds every reply line, so any extra line also gets
            // an entry.
            results = new PGN_F001_ElectronicBrakeControl[baseResult._answerStrings.length];
            for (int i = 0; i < baseResult._answerStrings.length; i++)
            {
                results[i] = new PGN_F001_ElectronicBrakeControl();
            }
        }

        return new Elm327MessageResultJ1939Parsed<PGN_F001_ElectronicBrakeControl>(baseResult, results);
    }
    public Elm327MessageResultJ1939Parsed<PGN_F003_ElectronicEngineController2> Send_PGN_F003_ElectronicEngineController2()
    {
        /*
         * 1 messaggio
         * 1500ms
         */
        Elm327MessageResultBinary baseResult = SendJ1939CommandWaitInner("F003", 1, 1500);
        // Sends "ATMP F0031\r\n" with a 1500 ms wait; a timeout also triggers the CR and a second
        // wait of up to 1500 ms.
        PGN_F003_ElectronicEngineController2[] results = null;

        if (baseResult._messageResult == SendDataResult.OK)
        {
            // One default object per reply line, only after an OK exchange.
            results = new PGN_F003_ElectronicEngineController2[baseResult._answerStrings.length];
            for (int i = 0; i < baseResult._answerStrings.length; i++)
            {
                results[i] = new PGN_F003_ElectronicEngineController2();
            }
        }

        return new Elm327MessageResultJ1939Parsed<PGN_F003_ElectronicEngineController2>(baseResult, results);
    }
    public Elm327MessageResultJ1939Parsed<PGN_F004_ElectronicEngineController1> Send_PGN_F004_ElectronicEngineController1()
    {
        /*
         * 1 messaggio
         * 1000ms
         */
        Elm327MessageResultBinary baseResult = SendJ1939CommandWaitInner("F004", 1, 1000);
        // Sends "ATMP F0041\r\n" with a 1000 ms wait.
        PGN_F004_ElectronicEngineController1[] results = null;

        if (baseResult._messageResult == SendDataResult.OK)
        {
            // Array length follows the number of reply lines.
            results = new PGN_F004_ElectronicEngineController1[baseResult._answerStrings.length];
            for (int i = 0; i < baseResult._answerStrings.length; i++)
            {
                results[i] = new PGN_F004_ElectronicEngineController1();
            }
        }

        return new Elm327MessageResultJ1939Parsed<PGN_F004_ElectronicEngineController1>(baseResult, results);
    }
    public Elm327MessageResultJ1939Parsed<PGN_FC00_CustomFieldStatus> Send_PGN_FC00_CustomFieldStatus()
    {
        /*
         * 1 messaggio
         * 1500ms
         */
        Elm327MessageResultBinary baseResult = SendJ1939CommandWaitInner("FC00", 1, 1500);
        // Sends "ATMP FC001\r\n" with a 1500 ms wait.
        PGN_FC00_CustomFieldStatus[] results = null;

        if (baseResult._messageResult == SendDataResult.OK)
        {
            // Same sizing rule: one entry per reply line.
            results = new PGN_FC00_CustomFieldStatus[baseResult._answerStrings.length];
            for (int i = 0; i < baseResult._answerStrings.length; i++)
            {
                results[i] = new PGN_FC00_CustomFieldStatus();
            }
        }

        return new Elm327MessageResultJ1939Parsed<PGN_FC00_CustomFieldStatus>(baseResult, results);
    }
    public Elm327MessageResultJ1939Parsed<PGN_FD09_HighResolutionFuelConsumption> Send_PGN_FD09_HighResolutionFuelConsumption()
    {
        /*
         * 1 messaggio
         * 1500ms
         */
        Elm327MessageResultBinary baseResult = SendJ1939CommandWaitInner("FD09", 1, 1500);
        // Sends "ATMP FD091\r\n" with a 1500 ms wait.
        PGN_FD09_HighResolutionFuelConsumption[] results = null;

        if (baseResult._messageResult == SendDataResult.OK)
        {
            // Left null for any result other than OK.
            results = new PGN_FD09_HighResolutionFuelConsumption[baseResult._answerStrings.length];
            for (int i = 0; i < baseResult._answerStrings.length; i++)
            {
                results[i] = new PGN_FD09_HighResolutionFuelConsumption();
            }
        }

        return new Elm327MessageResultJ1939Parsed<PGN_FD09_HighResolutionFuelConsumption>(baseResult, results);
    }
    public Elm327MessageResultJ1939Parsed<PGN_FEC1_HighResolutionDistance> Send_PGN_FEC1_HighResolutionDistance()
    {
        /*
         * 1 messaggio
         * 1500ms
         */
        Elm327MessageResultBinary baseResult = SendJ1939CommandWaitInner("FEC1", 1, 1500);
        // Sends "ATMP FEC11\r\n" with a 1500 ms wait.
        PGN_FEC1_HighResolutionDistance[] results = null;

        if (baseResult._messageResult == SendDataResult.OK)
        {
            // One entry per reply line.
            results = new PGN_FEC1_HighResolutionDistance[baseResult._answerStrings.length];
            for (int i = 0; i < baseResult._answerStrings.length; i++)
            {
                results[i] = new PGN_FEC1_HighResolutionDistance();
            }
        }

        return new Elm327MessageResultJ1939Parsed<PGN_FEC1_HighResolutionDistance>(baseResult, results);
    }
    public Elm327MessageResultJ1939Parsed<PGN_FEE5_TotalEngineOperatingTime> Send_PGN_FEE5_TotalEngineOperatingTime()
    {
        /*
         * 1 messaggio
         * mandato a richiesta
         * 1000ms
         */
        Elm327MessageResultBinary baseResult = SendJ1939CommandRequestInner("FEE5", 1000, 1);
        // Unlike the monitor-based methods, this uses the request form, "FEE5 1\r\n", with a 1000
        // ms wait. A timeout still triggers the CR and prompt wait in SendJ1939CommandInner.
        PGN_FEE5_TotalEngineOperatingTime[] results = null;

        if (baseResult._messageResult == SendDataResult.OK)
        {
            // One entry per reply line, only after OK.
            results = new PGN_FEE5_TotalEngineOperatingTime[baseResult._answerStrings.length];
            for (int i = 0; i < baseResult._answerStrings.length; i++)
            {
                results[i] = new PGN_FEE5_TotalEngineOperatingTime();
            }
        }

        return new Elm327MessageResultJ1939Parsed<PGN_FEE5_TotalEngineOperatingTime>(baseResult, results);
    }
    public Elm327MessageResultJ1939Parsed<PGN_FEE9_FuelConsumption> Send_PGN_FEE9_FuelConsumption()
    {
        /*
         * 1 messaggio
         * mandato a richiesta
         * 1000ms
         */
        Elm327MessageResultBinary baseResult = SendJ1939CommandRequestInner("FEE9", 1000, 1);
        // Request form again, "FEE9 1\r\n", with a 1000 ms wait.
        PGN_FEE9_FuelConsumption[] results = null;

        if (baseResult._messageResult == SendDataResult.OK)
        {
            // One entry per reply line, only after OK.
            results = new PGN_FEE9_FuelConsumption[baseResult._answerStrings.length];
            for (int i = 0; i < baseResult._answerStrings.length; i++)
            {
                results[i] = new PGN_FEE9_FuelConsumption();
            }
        }

        return new Elm327MessageResultJ1939Parsed<PGN_FEE9_FuelConsumption>(baseResult, results);
    }
    public Elm327MessageResultJ1939Parsed<PGN_FEEE_EngineCoolantTemperature> Send_PGN_FEEE_EngineCoolantTemperature()
    {
        /*
         * 1 messaggio
         * 1500ms
         */
        Elm327MessageResultBinary baseResult = SendJ1939CommandWaitInner("FEEE", 1, 1500);
        // Sends "ATMP FEEE1\r\n" with a 1500 ms wait.
        PGN_FEEE_EngineCoolantTemperature[] results = null;

        if (baseResult._messageResult == SendDataResult.OK)
        {
            // One entry per reply line.
            results = new PGN_FEEE_EngineCoolantTemperature[baseResult._answerStrings.length];
            for (int i = 0; i < baseResult._answerStrings.length; i++)
            {
                results[i] = new PGN_FEEE_EngineCoolantTemperature();
            }
        }

        return new Elm327MessageResultJ1939Parsed<PGN_FEEE_EngineCoolantTemperature>(baseResult, results);
    }
    public Elm327MessageResultJ1939Parsed<PGN_FEEF_EngineFluidLevelPressure> Send_PGN_FEEF_EngineFluidLevelPressure()
    {
        /*
         * 1 messaggio
         * 1000ms
         */
        Elm327MessageResultBinary baseResult = SendJ1939CommandWaitInner("FEEF", 1, 1000);
        // Sends "ATMP FEEF1\r\n" with a 1000 ms wait.
        PGN_FEEF_EngineFluidLevelPressure[] results = null;

        if (baseResult._messageResult == SendDataResult.OK)
        {
            // One entry per reply line.
            results = new PGN_FEEF_EngineFluidLevelPressure[baseResult._answerStrings.length];
            for (int i = 0; i < baseResult._answerStrings.length; i++)
            {
                results[i] = new PGN_FEEF_EngineFluidLevelPressure();
            }
        }

        return new Elm327MessageResultJ1939Parsed<PGN_FEEF_EngineFluidLevelPressure>(baseResult, results);
    }
    public Elm327MessageResultJ1939Parsed<PGN_FEF1_VehicleSpeed> Send_PGN_FEF1_VehicleSpeed()
    {
        /*
         * 1 messaggio
         * 1500ms
         */
        Elm327MessageResultBinary baseResult = SendJ1939CommandWaitInner("FEF1", 1, 1500);
        // Sends "ATMP FEF11\r\n" with a 1500 ms wait.
        PGN_FEF1_VehicleSpeed[] results = null;

        if (baseResult._messageResult == SendDataResult.OK)
        {
            // One entry per reply line.
            results = new PGN_FEF1_VehicleSpeed[baseResult._answerStrings.length];
            for (int i = 0; i < baseResult._answerStrings.length; i++)
            {
                results[i] = new PGN_FEF1_VehicleSpeed();
            }
        }

        return new Elm327MessageResultJ1939Parsed<PGN_FEF1_VehicleSpeed>(baseResult, results);
    }
    public Elm327MessageResultJ1939Parsed<PGN_FEF2_FuelEconomy> Send_PGN_FEF2_FuelEconomy()
    {
        /*
         * 1 messaggio
         * 200ms
         */
        Elm327MessageResultBinary baseResult = SendJ1939CommandWaitInner("FEF2", 1, 200);
        // Sends "ATMP FEF21\r\n" with a 200 ms wait, the shortest together with A700.
        PGN_FEF2_FuelEconomy[] results = null;

        if (baseResult._messageResult == SendDataResult.OK)
        {
            // One entry per reply line.
            results = new PGN_FEF2_FuelEconomy[baseResult._answerStrings.length];
            for (int i = 0; i < baseResult._answerStrings.length; i++)
            {
                results[i] = new PGN_FEF2_FuelEconomy();
            }
        }

        return new Elm327MessageResultJ1939Parsed<PGN_FEF2_FuelEconomy>(baseResult, results);
    }

    /**
     * The count is chosen by the caller: messageQty 4 sends "ATMP FEF44\r\n", while 0 or below
     * sends "ATMP FEF4\r\n" with no count. The 32000 ms wait applies per call, and on timeout the
     * CR recovery can wait up to another 32000 ms.
     */
    public Elm327MessageResultJ1939Parsed<PGN_FEF4_TireCondition> Send_PGN_FEF4_TireCondition(int messageQty)
    {
        /*
         * messageQty messaggi
         * 32000ms
         */
        Elm327MessageResultBinary baseResult = SendJ1939CommandWaitInner("FEF4", messageQty, 32000);
        PGN_FEF4_TireCondition[] results = null;

        if (baseResult._messageResult == SendDataResult.OK)
        {
            // One entry per reply line, however many messages came back.
            results = new PGN_FEF4_TireCondition[baseResult._answerStrings.length];
            for (int i = 0; i < baseResult._answerStrings.length; i++)
            {
                results[i] = new PGN_FEF4_TireCondition();
            }
        }

        return new Elm327MessageResultJ1939Parsed<PGN_FEF4_TireCondition>(baseResult, results);
    }
    public Elm327MessageResultJ1939Parsed<PGN_FEF5_ExternalTemperature> Send_PGN_FEF5_ExternalTemperature()
    {
        /*
         * 1 messaggio
         * 1500ms
         */
        Elm327MessageResultBinary baseResult = SendJ1939CommandWaitInner("FEF5", 1, 1500);
        // Sends "ATMP FEF51\r\n" with a 1500 ms wait.
        PGN_FEF5_ExternalTemperature[] results = null;

        if (baseResult._messageResult == SendDataResult.OK)
        {
            // One entry per reply line.
            results = new PGN_FEF5_ExternalTemperature[baseResult._answerStrings.length];
            for (int i = 0; i < baseResult._answerStrings.length; i++)
            {
                results[i] = new PGN_FEF5_ExternalTemperature();
            }
        }

        return new Elm327MessageResultJ1939Parsed<PGN_FEF5_ExternalTemperature>(baseResult, results);
    }
    public Elm327MessageResultJ1939Parsed<PGN_FEF6_IntakeExhaustConditions1> Send_PGN_FEF6_IntakeExhaustConditions1()
    {
        /*
         * 1 messaggio
         * 900ms
         */
        Elm327MessageResultBinary baseResult = SendJ1939CommandWaitInner("FEF6", 1, 900);
        // Sends "ATMP FEF61\r\n" with a 900 ms wait.
        PGN_FEF6_IntakeExhaustConditions1[] results = null;

        if (baseResult._messageResult == SendDataResult.OK)
        {
            // One entry per reply line.
            results = new PGN_FEF6_IntakeExhaustConditions1[baseResult._answerStrings.length];
            for (int i = 0; i < baseResult._answerStrings.length; i++)
            {
                results[i] = new PGN_FEF6_IntakeExhaustConditions1();
            }
        }

        return new Elm327MessageResultJ1939Parsed<PGN_FEF6_IntakeExhaustConditions1>(baseResult, results);
    }
    public Elm327MessageResultJ1939Parsed<PGN_FEF7_VehicleElectricalPower1> Send_PGN_FEF7_VehicleElectricalPower1()
    {
        /*
         * 1 messaggio
         * 1500ms
         */
        Elm327MessageResultBinary baseResult = SendJ1939CommandWaitInner("FEF7", 1, 1500);
        // Sends "ATMP FEF71\r\n" with a 1500 ms wait.
        PGN_FEF7_VehicleElectricalPower1[] results = null;

        if (baseResult._messageResult == SendDataResult.OK)
        {
            // One entry per reply line.
            results = new PGN_FEF7_VehicleElectricalPower1[baseResult._answerStrings.length];
            for (int i = 0; i < baseResult._answerStrings.length; i++)
            {
                results[i] = new PGN_FEF7_VehicleElectricalPower1();
            }
        }

        return new Elm327MessageResultJ1939Parsed<PGN_FEF7_VehicleElectricalPower1>(baseResult, results);
    }
    public Elm327MessageResultJ1939Parsed<PGN_FEFC_FuelLevel> Send_PGN_FEFC_FuelLevel()
    {
        /*
         * 1 messaggio
         * 1500ms
         */
        Elm327MessageResultBinary baseResult = SendJ1939CommandWaitInner("FEFC", 1, 1500);
        // Sends "ATMP FEFC1\r\n" with a 1500 ms wait.
        PGN_FEFC_FuelLevel[] results = null;

        if (baseResult._messageResult == SendDataResult.OK)
        {
            // One entry per reply line.
            results = new PGN_FEFC_FuelLevel[baseResult._answerStrings.length];
            for (int i = 0; i < baseResult._answerStrings.length; i++)
            {
                results[i] = new PGN_FEFC_FuelLevel();
            }
        }

        return new Elm327MessageResultJ1939Parsed<PGN_FEFC_FuelLevel>(baseResult, results);
    }


    /**
     * Commands
     */
    public Elm327MessageResultParsed<PID_00_PIDSupported_01_20> Send_PID_00_PIDSupported_01_20()
    {
        // The result wraps a fresh data object: the generic SendObdCommand sends that object's
        // PID, and its Load receives the reply.
        Elm327MessageResultParsed<PID_00_PIDSupported_01_20> valout;

        //creo oggetto esito messaggio
        valout = new Elm327MessageResultParsed<PID_00_PIDSupported_01_20>(new PID_00_PIDSupported_01_20());

        //invio
        try
        {
            // On return, valout holds the reply lines, bytes and result code; the data object has
            // been loaded only if the reply passed the checks in the generic method.
            SendObdCommand(valout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any exception that escapes the send replaces the result with INTERNAL_EXCEPTION;
            // errors inside Load are caught earlier and show up as DEVICE_ERROR.
            valout._messageResult = SendDataResult.INTERNAL_EXCEPTION;
        }

        //riporto uscita
        return valout;
    }

    public Elm327MessageResultParsed<PID_04_CalculatedEngineLoad> Send_PID_04_CalculatedEngineLoad() {
        // Same flow as Send_PID_00_PIDSupported_01_20; only the data type differs.
        Elm327MessageResultParsed<PID_04_CalculatedEngineLoad> valout;

        //creo oggetto esito messaggio
        valout = new Elm327MessageResultParsed<PID_04_CalculatedEngineLoad>(new PID_04_CalculatedEngineLoad());

        //invio
        try {
            // Raw fields are copied in and the data object is loaded when the reply qualifies.
            SendObdCommand(valout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Escaping exceptions become INTERNAL_EXCEPTION, while a Load failure would already
            // have been turned into DEVICE_ERROR.
            valout._messageResult = SendDataResult.INTERNAL_EXCEPTION;
        }

        //riporto uscita
        return valout;
    }

    public Elm327MessageResultParsed<PID_05_EngineCoolantTemperature> Send_PID_05_EngineCoolantTemperature()
    {
        // A new data object per call, so no value carries over from an earlier reply.
        Elm327MessageResultParsed<PID_05_EngineCoolantTemperature> valout;

        //creo oggetto esito messaggio
        valout = new Elm327MessageResultParsed<PID_05_EngineCoolantTemperature>(new PID_05_EngineCoolantTemperature());

        //invio
        try
        {
            // Sent with MessageTimeout as the wait.
            SendObdCommand(valout);
        }
        catch (Exception e)
        {
            // Exceptions here are printed and reported as INTERNAL_EXCEPTION.
            e.printStackTrace();
            valout._messageResult = SendDataResult.INTERNAL_EXCEPTION;
        }

        //riporto uscita
        return valout;
    }

    public Elm327MessageResultParsed<PID_0B_IntakeManifoldAbsolutePressure> Send_PID_0B_IntakeManifoldAbsolutePressure() {
        // Fresh data object for this call.
        Elm327MessageResultParsed<PID_0B_IntakeManifoldAbsolutePressure> valout;

        //creo oggetto esito messaggio
        valout = new Elm327MessageResultParsed<PID_0B_IntakeManifoldAbsolutePressure>(new PID_0B_IntakeManifoldAbsolutePressure());

        //invio
        try
        {
            // Uses the PID from the data object for the request.
            SendObdCommand(valout);
        }
        catch (Exception e)
        {
            // Exceptions here are printed and reported as INTERNAL_EXCEPTION.
            e.printStackTrace();
            valout._messageResult = SendDataResult.INTERNAL_EXCEPTION;
        }

        //riporto uscita
        return valout;

    }

    public Elm327MessageResultParsed<PID_0C_EngineRpm> Send_PID_0C_EngineRpm()
    {
        // Fresh data object; on a failed exchange it is returned unloaded.
        Elm327MessageResultParsed<PID_0C_EngineRpm> valout;

        //creo oggetto esito messaggio
        valout = new Elm327MessageResultParsed<PID_0C_EngineRpm>(new PID_0C_EngineRpm());

        //invio
        try
        {
            // The reply line is loaded after the first four characters are cut off, as the generic
            // method does.
            SendObdCommand(valout);
        }
        catch (Exception e)
        {
            // Exceptions here are printed and reported as INTERNAL_EXCEPTION.
            e.printStackTrace();
            valout._messageResult = SendDataResult.INTERNAL_EXCEPTION;
        }

        //riporto uscita
        return valout;
    }

    public Elm327MessageResultParsed<PID_0D_VehicleSpeed> Send_PID_0D_VehicleSpeed()
    {
        // Fresh data object for this call.
        Elm327MessageResultParsed<PID_0D_VehicleSpeed> valout;

        //creo oggetto esito messaggio
        valout = new Elm327MessageResultParsed<PID_0D_VehicleSpeed>(new PID_0D_VehicleSpeed());

        //invio
        try
        {
            // Result code and raw reply come from the generic send.
            SendObdCommand(valout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Escaping exceptions replace the result code; the raw fields keep whatever was copied
            // before the failure.
            valout._messageResult = SendDataResult.INTERNAL_EXCEPTION;
        }

        //riporto uscita
        return valout;
    }

    public Elm327MessageResultParsed<PID_11_ThrottlePosition> Send_PID_11_ThrottlePosition()
    {
        // Fresh data object for this call.
        Elm327MessageResultParsed<PID_11_ThrottlePosition> valout;

        //creo oggetto esito messaggio
        valout = new Elm327MessageResultParsed<PID_11_ThrottlePosition>(new PID_11_ThrottlePosition());

        //invio
        try
        {
            // Generic send and load.
            SendObdCommand(valout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Reported as INTERNAL_EXCEPTION.
            valout._messageResult = SendDataResult.INTERNAL_EXCEPTION;
        }

        //riporto uscita
        return valout;
    }

    public Elm327MessageResultParsed<PID_1C_OBDStandards> Send_PID_1C_OBDStandards()
    {
        // Fresh data object for this call.
        Elm327MessageResultParsed<PID_1C_OBDStandards> valout;

        //creo oggetto esito messaggio
        valout = new Elm327MessageResultParsed<PID_1C_OBDStandards>(new PID_1C_OBDStandards());

        //invio
        try
        {
            // Generic send and load.
            SendObdCommand(valout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Reported as INTERNAL_EXCEPTION.
            valout._messageResult = SendDataResult.INTERNAL_EXCEPTION;
        }

        //riporto uscita
        return valout;
    }

    public Elm327MessageResultParsed<PID_1E_AuxiliaryInputStatus> Send_PID_1E_AuxiliaryInputStatus()
    {
        // Fresh data object for this call.
        Elm327MessageResultParsed<PID_1E_AuxiliaryInputStatus> valout;

        //creo oggetto esito messaggio
        valout = new Elm327MessageResultParsed<PID_1E_AuxiliaryInputStatus>(new PID_1E_AuxiliaryInputStatus());

        //invio
        try
        {
            // Generic send and load.
            SendObdCommand(valout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Reported as INTERNAL_EXCEPTION.
            valout._messageResult = SendDataResult.INTERNAL_EXCEPTION;
        }

        //riporto uscita
        return valout;
    }

    public Elm327MessageResultParsed<PID_20_PIDSussported_21_40> Send_PID_20_PIDSussported_21_40()
    {
        // Fresh data object for this call.
        Elm327MessageResultParsed<PID_20_PIDSussported_21_40> valout;

        //creo oggetto esito messaggio
        valout = new Elm327MessageResultParsed<PID_20_PIDSussported_21_40>(new PID_20_PIDSussported_21_40());

        //invio
        try
        {
            // Generic send and load.
            SendObdCommand(valout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Reported as INTERNAL_EXCEPTION.
            valout._messageResult = SendDataResult.INTERNAL_EXCEPTION;
        }

        //riporto uscita
        return valout;
    }

    public Elm327MessageResultParsed<PID_21_DistanceTraveledWithMILOn> Send_PID_21_DistanceTraveledWithMILOn()
    {
        // Fresh data object for this call.
        Elm327MessageResultParsed<PID_21_DistanceTraveledWithMILOn> valout;

        //creo oggetto esito messaggio
        valout = new Elm327MessageResultParsed<PID_21_DistanceTraveledWithMILOn>(new PID_21_DistanceTraveledWithMILOn());

        //invio
        try
        {
            // Generic send and load.
            SendObdCommand(valout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Reported as INTERNAL_EXCEPTION.
            valout._messageResult = SendDataResult.INTERNAL_EXCEPTION;
        }

        //riporto uscita
        return valout;
    }

    public Elm327MessageResultParsed<PID_2F_FuelTankLevelInput> Send_PID_2F_FuelTankLevelInput()
    {
        // Fresh data object for this call.
        Elm327MessageResultParsed<PID_2F_FuelTankLevelInput> valout;

        //creo oggetto esito messaggio
        valout = new Elm327MessageResultParsed<PID_2F_FuelTankLevelInput>(new PID_2F_FuelTankLevelInput());

        //invio
        try
        {
            // Generic send and load.
            SendObdCommand(valout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Reported as INTERNAL_EXCEPTION.
            valout._messageResult = SendDataResult.INTERNAL_EXCEPTION;
        }

        //riporto uscita
        return valout;
    }

    public Elm327MessageResultParsed<PID_31_DistanceTraveledSinceCodesCleared> Send_PID_31_DistanceTraveledSinceCodesCleared()
    {
        // Fresh data object for this call.
        Elm327MessageResultParsed<PID_31_DistanceTraveledSinceCodesCleared> valout;

        //creo oggetto esito messaggio
        valout = new Elm327MessageResultParsed<PID_31_DistanceTraveledSinceCodesCleared>(new PID_31_DistanceTraveledSinceCodesCleared());

        //invio
        try
        {
            // Generic send and load.
            SendObdCommand(valout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Reported as INTERNAL_EXCEPTION.
            valout._messageResult = SendDataResult.INTERNAL_EXCEPTION;
        }

        //riporto uscita
        return valout;
    }

    public Elm327MessageResultParsed<PID_40_PIDSupported_41_60> Send_PID_40_PIDSupported_41_60()
    {
        // Fresh data object for this call.
        Elm327MessageResultParsed<PID_40_PIDSupported_41_60> valout;

        //creo oggetto esito messaggio
        valout = new Elm327MessageResultParsed<PID_40_PIDSupported_41_60>(new PID_40_PIDSupported_41_60());

        //invio
        try
        {
            // Generic send and load.
            SendObdCommand(valout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Reported as INTERNAL_EXCEPTION.
            valout._messageResult = SendDataResult.INTERNAL_EXCEPTION;
        }

        //riporto uscita
        return valout;
    }

    public Elm327MessageResultParsed<PID_43_AbsoluteLoadValue> Send_PID_43_AbsoluteLoadValue()
    {
        // Fresh data object for this call.
        Elm327MessageResultParsed<PID_43_AbsoluteLoadValue> valout;

        //creo oggetto esito messaggio
        valout = new Elm327MessageResultParsed<PID_43_AbsoluteLoadValue>(new PID_43_AbsoluteLoadValue());

        //invio
        try
        {
            // Generic send and load.
            SendObdCommand(valout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Reported as INTERNAL_EXCEPTION.
            valout._messageResult = SendDataResult.INTERNAL_EXCEPTION;
        }

        //riporto uscita
        return valout;
    }

    public Elm327MessageResultParsed<PID_45_RelativeThrottlePosition> Send_PID_45_RelativeThrottlePosition()
    {
        // Fresh data object for this call.
        Elm327MessageResultParsed<PID_45_RelativeThrottlePosition> valout;

        //creo oggetto esito messaggio
        valout = new Elm327MessageResultParsed<PID_45_RelativeThrottlePosition>(new PID_45_RelativeThrottlePosition());

        //invio
        try
        {
            // Generic send and load.
            SendObdCommand(valout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Reported as INTERNAL_EXCEPTION.
            valout._messageResult = SendDataResult.INTERNAL_EXCEPTION;
        }

        //riporto uscita
        return valout;
    }

    public Elm327MessageResultParsed<PID_5A_RelativeAcceleratorPedalPosition> Send_PID_5A_RelativeAcceleratorPedalPosition()
    {
        // Fresh data object for this call.
        Elm327MessageResultParsed<PID_5A_RelativeAcceleratorPedalPosition> valout;

        //creo oggetto esito messaggio
        valout = new Elm327MessageResultParsed<PID_5A_RelativeAcceleratorPedalPosition>(new PID_5A_RelativeAcceleratorPedalPosition());

        //invio
        try
        {
            // Generic send and load.
            SendObdCommand(valout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Reported as INTERNAL_EXCEPTION.
            valout._messageResult = SendDataResult.INTERNAL_EXCEPTION;
        }

        //riporto uscita
        return valout;
    }

    public Elm327MessageResultParsed<PID_5E_EngineFuelRate> Send_PID_5E_EngineFuelRate()
    {
        // Fresh data object for this call.
        Elm327MessageResultParsed<PID_5E_EngineFuelRate> valout;

        //creo oggetto esito messaggio
        valout = new Elm327MessageResultParsed<PID_5E_EngineFuelRate>(new PID_5E_EngineFuelRate());

        //invio
        try
        {
            // Generic send and load.
            SendObdCommand(valout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Reported as INTERNAL_EXCEPTION.
            valout._messageResult = SendDataResult.INTERNAL_EXCEPTION;
        }

        //riporto uscita
        return valout;
    }

    public Elm327MessageResultParsed<PID_60_PIDSupported_61_80> Send_PID_60_PIDSupported_61_80()
    {
        // Fresh data object for this call.
        Elm327MessageResultParsed<PID_60_PIDSupported_61_80> valout;

        //creo oggetto esito messaggio
        valout = new Elm327MessageResultParsed<PID_60_PIDSupported_61_80>(new PID_60_PIDSupported_61_80());

        //invio
        try
        {
            // Generic send and load.
            SendObdCommand(valout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Reported as INTERNAL_EXCEPTION.
            valout._messageResult = SendDataResult.INTERNAL_EXCEPTION;
        }

        //riporto uscita
        return valout;
    }

    public Elm327MessageResultParsed<PID_61_DriversDemandEnginePercentTorque> Send_PID_61_DriversDemandEnginePercentTorque()
    {
        // Fresh data object for this call.
        Elm327MessageResultParsed<PID_61_DriversDemandEnginePercentTorque> valout;

        //creo oggetto esito messaggio
        valout = new Elm327MessageResultParsed<PID_61_DriversDemandEnginePercentTorque>(new PID_61_DriversDemandEnginePercentTorque());

        //invio
        try
        {
            // Generic send and load.
            SendObdCommand(valout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Reported as INTERNAL_EXCEPTION.
            valout._messageResult = SendDataResult.INTERNAL_EXCEPTION;
        }

        //riporto uscita
        return valout;
    }

    public Elm327MessageResultParsed<PID_62_ActualEnginePercentTorque> Send_PID_62_ActualEnginePercentTorque()
    {
        // Fresh data object for this call.
        Elm327MessageResultParsed<PID_62_ActualEnginePercentTorque> valout;

        //creo oggetto esito messaggio
        valout = new Elm327MessageResultParsed<PID_62_ActualEnginePercentTorque>(new PID_62_ActualEnginePercentTorque());

        //invio
        try
        {
            // Generic send and load.
            SendObdCommand(valout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Reported as INTERNAL_EXCEPTION.
            valout._messageResult = SendDataResult.INTERNAL_EXCEPTION;
        }

        //riporto uscita
        return valout;
    }

    public Elm327MessageResultParsed<PID_64_EnginePercentTorqueData> Send_PID_64_EnginePercentTorqueData()
    {
        // Fresh data object for this call.
        Elm327MessageResultParsed<PID_64_EnginePercentTorqueData> valout;

        //creo oggetto esito messaggio
        valout = new Elm327MessageResultParsed<PID_64_EnginePercentTorqueData>(new PID_64_EnginePercentTorqueData());

        //invio
        try
        {
            // Generic send and load.
            SendObdCommand(valout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Reported as INTERNAL_EXCEPTION.
            valout._messageResult = SendDataResult.INTERNAL_EXCEPTION;
        }

        //riporto uscita
        return valout;
    }

    public Elm327MessageResultParsed<PID_80_PIDSupported_81_A0> Send_PID_80_PIDSupported_81_A0()
    {
        // Fresh data object for this call.
        Elm327MessageResultParsed<PID_80_PIDSupported_81_A0> valout;

        //creo oggetto esito messaggio
        valout = new Elm327MessageResultParsed<PID_80_PIDSupported_81_A0>(new PID_80_PIDSupported_81_A0());

        //invio
        try
        {
            // Generic send and load.
            SendObdCommand(valout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Reported as INTERNAL_EXCEPTION.
            valout._messageResult = SendDataResult.INTERNAL_EXCEPTION;
        }

        //riporto uscita
        return valout;
    }

    public Elm327MessageResultParsed<PID_A0_PIDSupported_A1_C0> Send_PID_A0_PIDSupported_A1_C0()
    {
        // Fresh data object for this call.
        Elm327MessageResultParsed<PID_A0_PIDSupported_A1_C0> valout;

        //creo oggetto esito messaggio
        valout = new Elm327MessageResultParsed<PID_A0_PIDSupported_A1_C0>(new PID_A0_PIDSupported_A1_C0());

        //invio
        try
        {
            // Generic send and load.
            SendObdCommand(valout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Reported as INTERNAL_EXCEPTION.
            valout._messageResult = SendDataResult.INTERNAL_EXCEPTION;
        }

        //riporto uscita
        return valout;
    }

    public Elm327MessageResultParsed<PID_C0_PIDSupported_C1_E0> Send_PID_C0_PIDSupported_C1_E0()
    {
        // Fresh data object for this call.
        Elm327MessageResultParsed<PID_C0_PIDSupported_C1_E0> valout;

        //creo oggetto esito messaggio
        valout = new Elm327MessageResultParsed<PID_C0_PIDSupported_C1_E0>(new PID_C0_PIDSupported_C1_E0());

        //invio
        try
        {
            // Generic send and load.
            SendObdCommand(valout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Reported as INTERNAL_EXCEPTION.
            valout._messageResult = SendDataResult.INTERNAL_EXCEPTION;
        }

        //riporto uscita
        return valout;
    }

    /**
     * Stops the interface when the garbage collector finalizes this object, which in Java may
     * happen late or not at all; the false argument is passed straight to ProtocolStop.
     */
    @Override
    public void finalize()
    {
        _dataInterface.ProtocolStop(false);
    }

    public Elm327MessageResultBinary SendObdCommand(byte[] binaryCmd)
    {
        // Converts the bytes to a hex string and passes it to the String overload, which checks
        // that it is even-length hex before sending.
        return SendObdCommand(SerializeData.ToHexString(binaryCmd));
    }

    //invia un comando binario OBD.
    public Elm327MessageResultBinary SendObdCommand(byte pid, byte mode, byte[] additionalInfo) {

        //comporto il comando binario
        int reqdim = 2 + (additionalInfo != null ? additionalInfo.length : 0);
        // The length is 2 plus any extra bytes, laid out as mode, pid, extras; mode 1 and pid 0x0C
        // with no extras give {0x01, 0x0C}.
        byte[] binaryCmd = new byte[reqdim];

        // The mode byte goes first in the command even though pid is the first parameter.
        binaryCmd[0] = mode;
        binaryCmd[1] = pid;
        // Null and empty extras both give a 2-byte command.
        if (additionalInfo != null && additionalInfo.length > 0)
            System.arraycopy(additionalInfo, 0, binaryCmd, 2, additionalInfo.length);

        //invio
        return SendObdCommand(binaryCmd);

    }
    public Elm327MessageResultBinary SendObdCommand(byte pid, byte mode) {
        // No extra bytes.
        return SendObdCommand(pid, mode, null);
    }

    public Elm327MessageResultBinary SendObdCommand(byte pid)
    {
        // Mode defaults to 1.
        return SendObdCommand(pid, (byte)1, null);
    }

    /**
     * Accepts only a non-null, even-length hex string, appends CR LF, and runs the exchange with
     * MessageTimeout. Unlike the J1939 sends, a timeout here sends no CR, and _messageType is not
     * set.
     */
    public Elm327MessageResultBinary SendObdCommand(String command)
    {
        Elm327MessageResultBinary valout;

        if (command != null
                && command.length() % 2 == 0
                && Utilities.StringIsHex(command)
                ) {
            //formo stringa comando

            byte[] cmd = (command + "\r\n").getBytes(StandardCharsets.US_ASCII);

            // invio comando ed attendo evento
            valout = (SendCommandInner(cmd, MessageTimeout));

        } else {
            // Null input, an odd length or a non-hex character ends up here.
            MultiTypeFactory.throwException("Invalid input, it must be an hexadecimal string with even length");
            // Null is returned if throwException returns.
            return null;
        }

        return valout;
    }

    /**
     * Sends the data object's PID and copies the raw result fields into msgOut, then picks the
     * reply line and loads it into the data object. If the first of several lines starts with
     * "SEARCHING", the second line is used, so ["SEARCHING...", "410C1AF8"] gives index 1. Load
     * runs only for an OK result whose chosen line is longer than 4 characters; otherwise msgOut
     * keeps the copied fields and result code.
     */
    public <T extends AbstractOBDData> void SendObdCommand(Elm327MessageResultParsed<T> msgOut)
    {
        // The overload that runs depends on the type PIDGet returns.
        Elm327MessageResultBinary elm327MessageResultBinary = SendObdCommand(msgOut.ObdDataGet().PIDGet());
        msgOut._answerBytes = elm327MessageResultBinary._answerBytes;
        msgOut._answerStrings = elm327MessageResultBinary._answerStrings;
        msgOut._messageResult = elm327MessageResultBinary._messageResult;
        msgOut._messageType = elm327MessageResultBinary._messageType;
        // By default the first reply line is used.
        int ansIdx = 0;
        // Requires more than one line, so a reply made only of a status line is not skipped past
        // into nothing.
        if (msgOut._answerStrings != null && msgOut._answerStrings.length > 1
                && msgOut._answerStrings[0] != null
                && msgOut._answerStrings[0].trim().startsWith("SEARCHING"))
            ansIdx = 1;
        // Replies marked NO DATA (DEVICE_ERROR) or "?" (PARAMETER_ERROR), timeouts, and lines too
        // short to hold data all skip Load.
        if (msgOut._messageResult == SendDataResult.OK
                && msgOut._answerStrings != null
                && msgOut._answerStrings.length > ansIdx
                && msgOut._answerStrings[ansIdx] != null
                && msgOut._answerStrings[ansIdx].length() > 4
                )
        {
            try
            {
                // The first four characters of the reply line (after any searching status line)
                // are dropped before loading, which relies on headers and spaces being off as
                // Init sets them. For example, "410C1AF8" loads "1AF8". The length check above
                // requires at least one character to remain.
                msgOut.ObdDataGet().Load(msgOut._answerStrings[ansIdx].substring(4));
            } catch (Exception e)
            {
                // A Load failure is printed and becomes DEVICE_ERROR, while the copied strings and
                // bytes stay in msgOut for inspection.
                e.printStackTrace();
                msgOut._messageResult = SendDataResult.DEVICE_ERROR;
            }

        }
    }

    /********* END Commands *************/



}
