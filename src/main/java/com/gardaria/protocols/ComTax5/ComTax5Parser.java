/*
 * Reassembles ComTax5 frames from a byte stream fed one byte at a time to NewByteReceived. A state
 * machine waits for 0x01, then 0xC5, then collects a 20-byte header whose CRC and body length
 * decide how many bytes follow, then collects the body and checks its CRC. A timer armed when the
 * start pair arrives resets the parser if the frame does not complete in time. Finished frames are
 * split into parameters and handed to the IComTax5DataReceivedHandler. Separately, NewMsgId hands
 * out cycling message ids within a configurable range under its own lock.
 */
package com.gardaria.protocols.ComTax5;

import com.gardaria.protocols.ILoggerHandler;
import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;
import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.DimensionType;
import unnamed.Report;

public class ComTax5Parser implements IProtocolDataNewByteReceivedHandler
{

    private static final String TAG = "CT5PARS"  ;

    /**
     * Second byte of every frame; it is accepted only directly after a 0x01 byte.
     */
    public static final byte Ct5MsgStart = (byte) 0xC5;

    private static final int	RxState_Wait01	= 0;
    private static final int	RxState_WaitC5	= 1;
    private static final int	RxState_RxHeader = 2;
    private static final int	RxState_RxBody	= 3;

    private ILoggerHandler _logh;
    private IComTax5DataReceivedHandler _ct5h;

    /**
     * Receive buffer holding the frame from its 0x01 byte onward. Its length, set by msgBufferLen,
     * caps the frame size, and _header is built over this same array.
     */
    private byte[] _array;
    private int _rxStatus;
    /**
     * Total frame length, 20 header bytes plus the body length; it stays 0 until a header passes
     * its CRC check.
     */
    private int _msgLen;
    private int _buffIdx;

    ComTax5Parameter _bodyCrc;
    private ComTax5Header _header;
    int _rxTmrTimeout;
    Timer _rxTmr;
    /**
     * Pending timeout task for the current frame. A firing task compares itself with this field,
     * so a task from an earlier frame that was cancelled too late cannot reset a newer frame.
     */
    TimerTask _tsk;

    /**
     * Last id handed out. NewMsgId increments before returning, so from the defaults the first id
     * is 2, and after MessageIdRangeSet(10, 12) the ids run 11, 12, 10, 11.
     */
    int _msgId = 1;
    int _msgIdMin = 0;
    int _msgIdMax = 65535;
    Object _msgIdLck = new Object();

    private void Log(int logLevel, String message)
    {
        Utilities.LogRaise(_logh, logLevel, TAG, message, logLevel == 6);
    }

    private void RaiseCt5MessageReceived()
    {
        ComTax5Message msg = null;

        if (_ct5h != null) {

            // Copies only the frame bytes, so the message does not share _array, which the next
            // frame overwrites.
            byte[] buffer = Arrays.copyOf(_array, _msgLen);
            ComTax5Parameter[] parameters = null;
            try {
                // Parses the whole frame, header included. A failure drops the frame after logging
                // and no handler is called.
                parameters = ReadParameters(buffer);
            } catch (Exception e) {
                Log(6, DimensionType.buildMessage(e, new StringBuilder("Exception decoding parameters ")));
                return;
            }
            short commandId;

            try {
                // The second parsed parameter holds the command id.
                commandId = parameters[1].Read_Short();
            } catch (Exception e) {
                Log(6,"Error Decoding msg code");
                return;
            }
            // command 1 is an ack
            if (commandId == 1) {
                ComTax5Body_Ack cb = new ComTax5Body_Ack(parameters, buffer, (byte) 0);
                msg = new ComTax5Message(parameters, buffer, cb);
                try {
                    _ct5h.ComTax5AckReceived(this, msg);
                } catch (Exception e) {
                    Log(6, DimensionType.buildMessage(e, new StringBuilder("Exception handling ct5 ack received ")));
                }
            }
            else {
                // _header still describes this frame, because the caller resets the receive state
                // only after this method returns and the array is untouched meanwhile.
                ComTax5Body_Generic cb = new ComTax5Body_Generic(_header.Header_CommandGet(), buffer, parameters);
                msg = new ComTax5Message(parameters, buffer, cb);
            }
            try {
                // Ack frames reach this call too, so a handler sees every ack twice: once through
                // each callback.
                _ct5h.ComTax5MessageReceived(this, msg);
            } catch (Exception e) {
                Log(6, DimensionType.buildMessage(e, new StringBuilder("Exception handling ct5 message received ")));
            }
        }
    }

    /**
     * rxTmrTimeout is the Timer delay in milliseconds for a whole frame. msgBufferLen must exceed
     * 20 so the header state has room for the full header.
     */
    public ComTax5Parser(int rxTmrTimeout,int msgBufferLen,ILoggerHandler logh, IComTax5DataReceivedHandler ct5h)
    {

        _rxTmr = new Timer();
        _rxTmrTimeout = rxTmrTimeout;
        _logh = logh;
        _ct5h = ct5h;
        _array = new byte[msgBufferLen];
            _rxStatus = RxState_Wait01;
            _msgLen = 0;
            _buffIdx = 0;

        _bodyCrc = new ComTax5Parameter();

        ComTax5Parameter[] hParams = new ComTax5Parameter[7];
        for (int i = 0; i < 7; i++) {
            hParams[i] = new ComTax5Parameter();
        }
        _header = new ComTax5Header(hParams, _array);

    }

    /**
     * Walks the buffer from offset 0, building a parameter at the current offset and advancing by
     * its total length. For example, lengths 3 and 4 in a 7-byte buffer give two parameters at
     * offsets 0 and 3. An empty buffer gives an empty array, and constructor exceptions reach the
     * caller.
     */
    public static ComTax5Parameter[] ReadParameters(byte[] buffer)
    {

        List<ComTax5Parameter> exitList = new ArrayList<ComTax5Parameter>();
        ComTax5Parameter pt = null;
        int buffIndex = 0;
        while (buffIndex < buffer.length) {
            pt = new ComTax5Parameter(buffer,buffIndex);
            exitList.add(pt);
            buffIndex += pt.LengthTotalGet();
        }
        return exitList.toArray(new ComTax5Parameter[exitList.size()]);
    }


    /**
     * Truncates to short, so ids above 32767 come out negative: 40000 is returned as -25536.
     */
    public short MessageIDGet()
    {
        return (short) _msgId;
    }

    /**
     * Clamps to the current range; with the default range, 70000 is stored as 65535.
     */
    public void MessageIDSet(int msgId)
    {
        if (msgId < _msgIdMin)
            _msgId = _msgIdMin;
        else if (msgId > _msgIdMax)
            _msgId = _msgIdMax;
        else
            _msgId = msgId;
    }

    /**
     * Requires min strictly below max; otherwise nothing changes apart from the Report call. It
     * also resets the counter, so the next id is min + 1.
     */
    public void MessageIdRangeSet(int min, int max)
    {
        if (min < max) {
            _msgIdMin = min;
            _msgId = min;
            _msgIdMax = max;
        } else
            Report.report("");
    }

    /**
     * Synchronized with ResetRx and the timeout task, so a timeout can never reset the state in
     * the middle of a byte.
     */
    @Override
    public synchronized void NewByteReceived(byte nextByte)
    {
        switch (_rxStatus) {
            case RxState_Wait01:
                // Any byte other than 0x01 is dropped here, which skips noise between frames.
                if (nextByte == 1) {
                    _array[_buffIdx++] = nextByte;
                    _rxStatus = RxState_WaitC5;
                }
                break;
            case RxState_WaitC5:
                if (nextByte == Ct5MsgStart) {
                    _array[_buffIdx++] = nextByte;
                    _rxStatus = RxState_RxHeader;
                    // One timer covers header and body together and is armed only once a valid 01
                    // C5 pair has arrived.
                    _tsk = new TimerTask() {
                        @Override
                        public void run() {
                            synchronized (ComTax5Parser.this) {
                                if (_tsk != this)
                                    return;
                                ResetRx();
                            }
                            // Logged after the lock is released so that logging does not block
                            // byte reception.
                            Log(6, "TimeOut Receiveing, Parser Reset");
                        }
                    };
                    _rxTmr.schedule(_tsk, _rxTmrTimeout);
                } else {
                    // The offending byte is discarded, not re-examined, so in the sequence 01 01
                    // C5 the second 01 does not start a frame and the C5 is then ignored.
                    ResetRx();
                    Log(5, "Missed C5 char , parser reset");
                }
                break;
            case RxState_RxHeader:
                _array[_buffIdx++] = nextByte;
                // header is 20 bytes long
                if (_buffIdx == 20) {
                    if (_header.Header_CrcCheck()) {
                        // For example, a body length of 12 gives _msgLen 32, with body bytes at
                        // indexes 20 to 31.
                        _msgLen = 20 + _header.Header_BodyLengthGet();

                        // A header-only frame is delivered at once, with no body CRC to check.
                        if (_msgLen == 20) {
                            if (_tsk != null)
                                _tsk.cancel();
                            RaiseCt5MessageReceived();
                            ResetRx();
                            return;
                        } else
                            _rxStatus = RxState_RxBody;
                    } else {
                        Log(6, "Header CRC check error");
                        ResetRx();
                        return;
                    }
                }
                break;
            case RxState_RxBody:
                _array[_buffIdx++] = nextByte;
                if (_buffIdx == _msgLen) {
                    if (_tsk != null)
                        _tsk.cancel();
                    // The body CRC parameter starts 3 bytes before the end, and the CRC is
                    // computed over the body bytes before it. With _msgLen 32, the CRC covers
                    // indexes 20 to 28 and the parameter occupies 29 to 31.
                    _bodyCrc.Init(_array, _msgLen - 3);
                    short bodyCrcRx;
                    boolean bodyCrcOk = true;
                    try {
                        bodyCrcRx = _bodyCrc.Read_Short();
                    } catch (Exception ex) {
                        Log(6, "Failed Reading BodyCRC");
                        ex.printStackTrace();
                        // Forces the mismatch branch below, so an unreadable CRC also drops the
                        // frame.
                        bodyCrcOk = false;
                        bodyCrcRx = 0;
                        ResetRx();
                    }
                    short bodyCrcCalc = Utilities.EvaluateCrc16(_array, 20, _msgLen - 3 - 20);
                    if (bodyCrcOk && bodyCrcCalc == bodyCrcRx) {
                        RaiseCt5MessageReceived();
                        ResetRx();
                    } else {
                        Log(6, "Body Crc Mismatch");
                        ResetRx();
                    }
                } else if (_buffIdx == _array.length) {
                    Log(6, "Rx buffer overflow");
                    ResetRx();
                }
                break;
        }
    }

    /**
     * Uses its own lock, so handing out ids never waits on byte reception. It wraps from max back
     * to min.
     */
    public short NewMsgId()
    {
        synchronized (_msgIdLck) {
            if (_msgId == _msgIdMax) {
                _msgId = _msgIdMin;
            } else
                _msgId++;

            return (short) _msgId;
        }
    }

    /**
     * Only the index and state are cleared; old bytes stay in _array and are overwritten by the
     * next frame.
     */
    public synchronized void ResetRx()
    {
        _msgLen = 0;
        _buffIdx = 0;
        _rxStatus = RxState_Wait01;
        if (_tsk != null)
            _tsk.cancel();
        _tsk = null;
    }
}
