/*
 * Polls a serial RFID reader for tag UIDs and passes each outcome to registered listeners. Init
 * opens the port and sets up a TimerEx tick handler. On each tick, SendGetUID writes a request
 * frame, the handler waits 200 ms, and GetTagId reads back whatever bytes arrived. Both request
 * and reply use the XOR checksum from CalculateCrc. Enable and Disable start and stop that timer.
 */
package com.gardaria.protocols.RFID;

import android.content.Context;

import com.gardaria.android.libio.ports.BufferedSerialPort;
import com.gardaria.android.libio.ports.SerialPorts;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.Utils.RefString;
import com.gardaria.protocols.Utils.TimerEx;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class RFIDParser {
    final static byte Consts_SOH = 0x01;
    final static byte Consts_STX = 0x02;
    final static byte Consts_ETX = 0x03;
    final static byte Consts_EOT = 0x04;
    final static byte Consts_ENQ = 0x05;
    final static byte Consts_ACK = 0x06;
    final static byte Consts_CR = 0x0d;
    final static byte Consts_NAK = 0x15;
    final static byte Consts_SYN = 0x16;

    //region Send Result
    public static final int Result_Ok = 0;
    public static final int Result_TimeOut = 1;
    public static final int Result_BadCrc = 2;
    public static final int Result_BadLength = 3;
    public static final int Result_Exception = 4;

    public interface IRFIDTagReadListener {
        void OnTagRead(SendDataResult result, String uid);
    }

    /**
     * Listeners are called in the order they were added, from the timer tick handler.
     */
    private List<IRFIDTagReadListener> _evRFID = new ArrayList<IRFIDTagReadListener>();
    private TimerEx _tmr;
    BufferedSerialPort _sp;

    // XOR of the first sl bytes; results equal to EOT, CR or SOH are bumped by one
    private byte CalculateCrc(byte[] sp, int sl) {
        byte Rz = 0;
        for (int i = 0; i < sl; i++) {
            Rz ^= sp[i];
        }

        if (Rz == Consts_EOT || Rz == Consts_CR || Rz == Consts_SOH)
            Rz += 1;

        return Rz;
    }

    private void Init(Context context, String device, int baudrate) {
        _sp = new BufferedSerialPort(context, device, baudrate, false);

        _tmr = new TimerEx();
        _tmr.TickListenerAdd(new TimerEx.ITimerExTick() {
            // One holder is reused on every tick, so listeners see a value that the next tick
            // overwrites.
            RefString uid = new RefString();

            @Override
            public void OnTimerTick(Object state) {
                SendGetUID();
                try {
                    // Gives the reader time to answer, because GetTagId reads only the bytes
                    // already buffered and does not wait for more.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                SendDataResult r = GetTagId(uid);
                for (IRFIDTagReadListener i : _evRFID) {
                    // Each listener is wrapped on its own, so a throwing listener does not stop
                    // the others from receiving the result.
                    try {
                        i.OnTagRead(r, uid.V);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // If opening fails, the error is only printed and the object is still built; later writes
        // then return DEVICE_ERROR.
        try {
            _sp.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RFIDParser(Context context, String comport, int baud) {
        Init(context, comport, baud);
    }

    public RFIDParser(Context context, SerialPorts comport, int baud) {
        Init(context, comport.getPath(), baud);

    }

    /**
     * Without a baud rate, 19200 is used.
     */
    public RFIDParser(Context context, String comport) {
        Init(context, comport, 19200);
    }

    public RFIDParser(Context context, SerialPorts comport) {
        Init(context, comport.getPath(), 19200);
    }

    public void Enable() {
        _tmr.Change(500, 1000);
    }

    public void Disable() {
        _tmr.Disable();
    }

    public SendDataResult GetTagId(RefString UID) {
        try {
            UID.V = "";
            // The reply is told apart only by its byte count. Any length other than 17 or 23,
            // including 0 when nothing has arrived, gives MESSAGE_FAILED.
            int l = _sp.getBytesToRead();
            byte[] rcv = new byte[l];
            if (l > 0) {
                _sp.read(rcv);
            }

            // For a 17-byte reply, the checksum covers bytes 0 to 14 and is compared with byte 15;
            // the UID is the 8 ASCII bytes starting at offset 6.
            if (l == 17) {
                if (CalculateCrc(rcv, 15) != rcv[15])
                    return SendDataResult.PARAMETER_ERROR;
                UID.V = new String(rcv, 6, 8, StandardCharsets.US_ASCII);
                return SendDataResult.OK;
            } else if (l == 23) {
                if (CalculateCrc(rcv, 21) != rcv[21])
                    return SendDataResult.PARAMETER_ERROR;
                // For a 23-byte reply, the UID is the 14 ASCII bytes from offset 6, just before
                // the checksum at byte 21.
                UID.V = new String(rcv, 6, 14, StandardCharsets.US_ASCII);
                return SendDataResult.OK;
            } else
                return SendDataResult.MESSAGE_FAILED;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the UID holder carries the exception message instead of a tag id.
            UID.V = e.getMessage();
            return SendDataResult.INTERNAL_EXCEPTION;
        }
    }

    public SendDataResult SendGetUID() {
        byte[] Buffer = {(byte) 0x01, (byte) 0x46, (byte) 0x46, (byte) 0x05, (byte) 0x00, 0x0D};
        // Byte 4 is a placeholder filled with the checksum of bytes 0 to 3. Here
        // 0x01^0x46^0x46^0x05 = 0x04, which equals EOT, so 0x05 is sent.
        Buffer[4] = CalculateCrc(Buffer, 4);
        try {
            _sp.write(Buffer, 6);
        } catch (Exception e) {
            return SendDataResult.DEVICE_ERROR;
        }
        return SendDataResult.OK;
    }

    public void RFIDTagReadListenerAdd(IRFIDTagReadListener handler) {
        _evRFID.add(handler);
    }

    public void RFIDTagReadListenerRemove(IRFIDTagReadListener handler) {
        _evRFID.remove(handler);
    }

}
