/*
 * Frames and parses CAN mux messages. A frame is a start byte, a type, a prog counter, a two-byte
 * payload length, the payload, and a CRC16 over everything before it. Incoming bytes build up one
 * frame at a time in an accumulator. A frame that completes and passes its CRC becomes an ack
 * event or a message event. Each event is queued per listener on one single-thread executor, so
 * callbacks run one at a time, in registration order, off the receiving thread.
 */
package com.gardaria.protocols.CanMux;

import android.util.Log;

import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.ByteAccumulatorTimed;
import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

 class CanMuxParser implements IProtocolDataNewByteReceivedHandler {

    private static final byte START = (byte)0xCA;
    protected List<ICanMuxListener> _list = new ArrayList<>();

    public void CanMuxListenerAdd(ICanMuxListener list)
    {
        _list.add(list);
    }

    public void CanMuxListenerRemove(ICanMuxListener list)
    {
        _list.remove(list);
    }


    /**
     * An ACK frame is 9 bytes: a header with length 2, a payload holding the acknowledged frame's
     * type and prog, and a CRC over bytes 0 to 6 placed at bytes 7 and 8.
     */
    public static byte[] FormatAck(byte prog, byte origType, byte origProg )
    {
        int len = 9;
        byte[] buf = new byte[len];
        buf[0] = START;
        buf[1] = CanMuxMessageType.ACK.Value();
        buf[2] = prog;
        SerializeData.ShortSer(Utilities.ToUnsigned(2), buf, 3);
        buf[5] = origType;
        buf[6] = origProg;

        short crc = Utilities.EvaluateCrc16(buf,0,7);
        SerializeData.ShortSer(crc, buf, 7);
        return buf;
    }

    public static byte[] FormatMessage(byte type, byte prog, byte[] data)
    {
        // The 7 extra bytes are 5 header bytes plus 2 CRC bytes. For example, a 3-byte payload
        // gives a 10-byte frame whose CRC covers bytes 0 to 7.
        int len = data.length + 7;
        byte[] buf = new byte[len];

        buf[0] = START;
        buf[1] = type;
        buf[2] = prog;
        SerializeData.ShortSer(Utilities.ToUnsigned(data.length), buf, 3);
        System.arraycopy(data,0,buf,5,data.length);

        short crc = Utilities.EvaluateCrc16(buf,0,len-2);
        SerializeData.ShortSer(crc, buf, len - 2);
        return buf;
    }

    private ByteAccumulatorTimed _dataAcc = new ByteAccumulatorTimed(0x100FF,4000);

    @Override
    public void NewByteReceived(byte val) {


        // While the accumulator is empty, every byte is discarded until a start byte opens a new
        // frame.
        if(_dataAcc.IsEmpty() && val == START)
        {
            _dataAcc.Add(val);
            return;
        }

        if(_dataAcc.IsEmpty())
            return;

        // A length field larger than the accumulator can hold ends up here: the partial frame and
        // the current byte are dropped, and the search for a start byte begins again.
        if(_dataAcc.IsFull())
        {
            Log.e("CANMUX","Rx buffer full");
            _dataAcc.Reset();
            _len = 0;
            return;
        }

        _dataAcc.Add(val);

        if(_dataAcc.Index() == 5)
        {
            // After the fifth byte, offsets 3 and 4 hold the payload length. It is read as
            // unsigned, so the frame is expected to end at index _len+7.
            _len = Utilities.Unsigned2Int(SerializeData.ShortDeSer(_dataAcc.Buffer(),3));

        }

        // Before the header is read the index is below 5, which keeps this check from firing early.
        if(_dataAcc.Index() >= 5 && _dataAcc.Index() == _len+7)
        {
            // For example, with _len 2 the frame completes at 9 bytes, and the received CRC sits
            // at offsets 7 and 8, just after the 7 bytes it covers.
            short rxCrc = SerializeData.ShortDeSer(_dataAcc.Buffer(),_len+5);
            short crc = Utilities.EvaluateCrc16(_dataAcc.Buffer(),0,_len+5);

            if(rxCrc == crc)
            {
                // Both sides are bytes, so ACK's value of 255 compares equal to a received 0xFF.
                if(_dataAcc.Buffer()[1] == CanMuxMessageType.ACK.Value())
                {

                    // In an ACK frame, offset 2 is the ack's own prog, and offsets 5 and 6 carry
                    // the acknowledged type and prog.
                    CanMuxAckReceivedEventArgs ea = new CanMuxAckReceivedEventArgs(_dataAcc.Buffer()[2], _dataAcc.Buffer()[5],_dataAcc.Buffer()[6]);

                    for(ICanMuxListener l : _list)
                    {
                        _thPoolSender.execute(new AckSender(this,l,ea));
                    }
                }
                else
                {
                    // The payload is copied out so the event does not depend on the accumulator,
                    // which is reset below before listeners run.
                    byte[] data = new byte[_len];
                    System.arraycopy(_dataAcc.Buffer(),5,data,0,_len);
                    CanMuxMessageReceivedEventArgs ea = new CanMuxMessageReceivedEventArgs(_dataAcc.Buffer()[1], _dataAcc.Buffer()[2],data);

                    for(ICanMuxListener l : _list)
                    {
                        // An exception thrown by one listener is caught in MsgSender, so it does
                        // not stop delivery to the others.
                        _thPoolSender.execute(new MsgSender(this,l,ea));
                    }
                }
            }
            else
            {
                Log.e("CANMUX","BAD CRC");
            }

            // Resetting on both the good-CRC and bad-CRC paths makes the next byte wait for a
            // fresh start byte.
            _len = 0;
            _dataAcc.Reset();
        }
    }

    /**
     * A single worker runs the queued callbacks one at a time, in the order the frames completed.
     */
    private ExecutorService _thPoolSender = Executors.newSingleThreadExecutor();


    public class AckSender implements Runnable
    {
        ICanMuxListener _l;
        CanMuxAckReceivedEventArgs _ea;
        Object _s;
        public AckSender(Object s,ICanMuxListener l,CanMuxAckReceivedEventArgs ea)
        {
           _l = l;
           _ea = ea;
            _s = s;
        }
        @Override
        public void run() {
            try
            {
                _l.OnCanMuxAckReceived(_s,_ea);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    public class MsgSender implements Runnable
    {
        ICanMuxListener _l;
        CanMuxMessageReceivedEventArgs _ea;
        Object _s;
        public MsgSender(Object s,ICanMuxListener l,CanMuxMessageReceivedEventArgs ea)
        {
            _l = l;
            _ea = ea;
            _s = s;
        }
        @Override
        public void run() {
            try
            {
                _l.OnCanMuxMessageReceived(_s,_ea);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Payload length of the frame being received. It is zero until header offset 3 and 4 have been
     * read.
     */
    private int _len;

    public enum CanMuxMessageType
    {
        FMS((byte)1),
        TACHO((byte)2),
        ODB2((byte)0),
        ACK((byte)255);

        private byte _value;
        CanMuxMessageType(byte value)
        {
            _value = value;
        }

        public byte Value()
        {
            return _value;
        }

        /**
         * Returns null for any byte that matches no constant.
         */
        public static CanMuxMessageType ToEnum(byte val)
        {

            for (CanMuxMessageType e : CanMuxMessageType.values())
            {
                if(e.Value() == val)
                    return e;
            }

            return null;
        }
    }

    /**
     * Receives decoded frames. Calls arrive on the parser's executor thread, not the thread that
     * feeds bytes.
     */
    public interface ICanMuxListener{
        void OnCanMuxMessageReceived(Object s, ICanMuxMessageData ea);
        void OnCanMuxAckReceived(Object s,CanMuxAckReceivedEventArgs ea);

    }

    /**
     * Carries the ack's own prog together with the type and prog of the frame it acknowledges.
     */
    public class CanMuxAckReceivedEventArgs
    {
        byte  Prog;
        byte OriginalMessageType;
        byte OriginalMessageProg;
        public CanMuxAckReceivedEventArgs(byte prog,byte origType, byte origProg)
        {
            this.Prog = prog;
            this.OriginalMessageType = origType;
            this.OriginalMessageProg = origProg;

        }

        public byte ProgGet()
        {
            return Prog;
        }

        public byte OriginalMessageTypeGet()
        {
            return OriginalMessageType;
        }
        public byte OriginalMessageProgGet()
        {
            return OriginalMessageProg;
        }
    }

    public interface ICanMuxMessageData
    {
        byte ProgGet();
        byte TypeGet();
        byte[] DataGet();
    }

    public class CanMuxMessageReceivedEventArgs implements ICanMuxMessageData
    {

        byte MessageType;
        byte Prog;
        byte[] Data;
        public CanMuxMessageReceivedEventArgs(byte msgType,byte prog, byte[] data)
        {
            this.MessageType= msgType;
            this.Prog = prog;
            this.Data = data;
        }

        @Override
        public byte ProgGet()
{
    return Prog;
}
        @Override
        public byte TypeGet()
{
    return MessageType;
}
        @Override
        public byte[] DataGet()
{
    return Data;
}
    }
}
