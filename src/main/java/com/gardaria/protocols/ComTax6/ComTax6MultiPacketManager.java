/*
 * Reassembles multi-packet ComTax 6 messages and slices large messages into parts. AddPacket
 * accepts a start part, then only parts whose progress number follows the previous one. It appends
 * their bodies to _buff and restarts the timer whose tick listener the caller supplies. MessageGet
 * returns the accumulated packet, and Reset must be called before the next message.
 */
package com.gardaria.protocols.ComTax6;

import com.gardaria.protocols.Utils.ByteAccumulator;
import com.gardaria.protocols.Utils.TimerEx;
import com.gardaria.protocols.Utils.Utilities;

class ComTax6MultiPacketManager {
    public static final int PACK_TIMEOUT = 2000;

    int _packCnt = 0;
    int _lastProg = -1;
    byte _lastProgByte = 0;
    TimerEx _tmr = new TimerEx();
    ByteAccumulator _buff = new ByteAccumulator(512 * 1024);
    int _tout;

    public ComTax6MultiPacketManager(int timeout, TimerEx.ITimerExTick eTick) {
        _tmr = new TimerEx();
        _tmr.TickListenerAdd(eTick);
        _tout = PACK_TIMEOUT;
    }

    /**
     * Progress numbers wrap within six bits: after 63 the next one expected is 0.
     */
    private int ProgNeeded() {
        return ((_lastProg+1) & 0b00111111);
    }

    /**
     * offset is in body data
     */
    public static byte[] SetupData(ComTax6MessageBase msg, int offset, int len, boolean first, boolean last) {
        // Builds one part: bytes 0 and 1 are copied, byte 2 gets only the start and end flags, and
        // bytes 3-6 and the trailing CRC stay zero. When the slice runs past the message, the part
        // takes the rest of the body. E.g. for a 109-byte message (100-byte body), offset 80 plus
        // len 32 overruns it, so res is 29 bytes carrying body bytes 80..99.
        final byte[] data = msg._rawData;
        byte[] res;
        if (offset + len + 9 > data.length) {
            res = new byte[data.length - offset];
        } else {
            res = new byte[len + 9];
        }
        res[0] = data[0];
        res[1] = data[1];
        Utilities.ArrayCopy(data, offset + 7, res, 7, res.length - 9);
        if (first) {
            res[2] |= 0b01000000;
        }
        if (last) {
            res[2] |= 0b10000000;
        }
        return res;
    }

    public int AddPacket(ComTax6MessageBase msg, int bodyOffset) {
        // The first part must carry the start flag. Its header and body are kept whole, only its
        // two CRC bytes are dropped, and bodyOffset is ignored.
        if (_lastProg < 0) {
            if (msg.MultiPacketStart()) {
                _buff.Add(msg._rawData, 0, msg._rawData.length - 2);
                _packCnt++;
                _lastProg = msg.ProgGet();
                _lastProgByte = msg.ProgByteGet();
                _tmr.Enable(null, _tout);
            } else {
                return ADDPACKET_RESULT_NOSTART;
            }
        } else {
            // Later parts must carry the next progress number; a repeat or a gap returns BADPROG
            // and leaves the buffer unchanged.
            if (ProgNeeded() == (msg.ProgGet())) {
                // Taking the smaller of the header and actual lengths keeps an overstated header
                // from reading past the packet. The first bodyOffset body bytes are skipped; e.g.
                // a 50-byte body with offset 4 appends 46 bytes.
                int bodyLen = Math.min(msg.BodyLengthRead(), msg.BodyLengthEval());
                if (bodyOffset < 0 || bodyOffset > bodyLen) {
                    return ADDPACKET_RESULT_BADPROG;
                }
                _buff.Add(msg._rawData, bodyOffset + 7, bodyLen - bodyOffset);
                _packCnt++;
                _lastProg = msg.ProgGet();
                _lastProgByte = msg.ProgByteGet();
                _tmr.Restart();
            } else {
                return ADDPACKET_RESULT_BADPROG;
            }
        }
        return ADDPACKET_RESULT_OK;
    }

    public boolean IsWaiting() {
        return (_lastProg != -1);
    }

    /**
     * Two zero bytes are appended in the body CRC position, so BodyLengthEval and BodyRawGet span
     * the whole accumulated body under the first part's header. The buffer is not cleared here, so
     * Reset must follow.
     */
    public ComTax6MessageBase MessageGet() {
        _buff.Add((byte) 0);
        _buff.Add((byte) 0);
        byte[] dataRaw = _buff.GetData();
        return new ComTax6MessageRaw(dataRaw);
    }

    /**
     * Clears the buffer, part count and progress and stops the timer, so the next AddPacket again
     * expects a start part.
     */
    public void Reset() {
        _buff.Reset();
        _lastProg = -1;
        _packCnt = 0;
        _tmr.Disable();
    }

    /**
     * AddPacket returns OK, BADPROG or NOSTART; it does not return TIMEOUT.
     */
    public static final int ADDPACKET_RESULT_OK = 0;
    public static final int ADDPACKET_RESULT_BADPROG = -1;
    public static final int ADDPACKET_RESULT_TIMEOUT = -2;
    public static final int ADDPACKET_RESULT_NOSTART = -3;
}
