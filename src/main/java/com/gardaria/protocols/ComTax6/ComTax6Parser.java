/*
 * Turns a byte-at-a-time stream into ComTax6 messages and reports each outcome to one
 * IComTax6Listener. NewByteReceived waits for one of the two start bytes and collects bytes in a
 * ByteAccumulatorTimed. Once the header is in, it checks the header CRC. It then either hands an
 * ACK header straight over, or reads the body length into _len and waits for the body plus its
 * CRC. _msg wraps the accumulator buffer for the header checks, while each header or message
 * passed out is copied into its own array. After every outcome both the accumulator and _len are
 * reset, so the next start byte begins a new frame; SetupMessage is the send-side counterpart that
 * fills in lengths and CRCs.
 */
package com.gardaria.protocols.ComTax6;

import android.util.Log;

import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.ByteAccumulatorTimed;
import com.gardaria.protocols.Utils.Utilities;

/**
 * Parses the incoming ComTax6 byte stream into messages
 */
class ComTax6Parser implements IProtocolDataNewByteReceivedHandler
{
    /**
     * The message start bytes
     */
    static final byte
            MSG_START_ACK = 0x1f,
            MSG_START = 0x1e;

    /**
     * Option flag: the message requires an ACK
     */
    static final byte MSG_FLAG_ACK_RQUIRED = ((byte)0x80);

    /* Option flag: start of a multipacket message */
    static final byte MSG_FLAG_MULTIPACKET_START = ((byte)0x40);

    /* Option flag: end of a multipacket message */
    static final byte MSG_FLAG_MULTIPACKET_END = ((byte)0x80);

    /* Option flag: the message is a single packet */
    static final byte MSG_FLAG_SINGLEPACKET = ((byte)0xc0);


    /**
     * Message special constants
     */
    static final int MSG_TIMEOUT = 1000, MSG_TX_RETRY = 1, MSG_ACKTIMEOUT =1500;
    /**
     * Frame layout used below: start byte at 0, channel type at 1, option flags at 2, 16-bit body
     * length at 3..4, header CRC over bytes 0..4 at 5..6, body from 7, and the body CRC right
     * after the body.
     */
    static final int
            /* Header [7] + Body CRC [2] */
            MSG_OVERHEAD = 9,
            MSG_IDX_CHTYPE = 1,
            MSG_IDX_PROG = 2,
            MSG_IDX_BODYLEN = 3,
            /* Header 5 bytes + 2b CRC16 */
            MSG_IDX_HEADERCRC = 5,
            MSG_IDX_BODYSTART = 7,
            MSG_QUEUE_MAX_SIZE = 20;

    /**
     * Handed to the accumulator in the constructor; BeforeReset does nothing unless bytes were
     * received.
     */
    ByteAccumulatorTimed.IAccumulatorReset _resetCbk = new ByteAccumulatorTimed.IAccumulatorReset()
    {
        @Override
        public void BeforeReset(boolean dataReceived)
        {
            if(!dataReceived)
                return;
            // _len only holds a value after a MSG_START header passed its CRC, and it is the body
            // length read from that header; when it is at least MSG_IDX_BODYSTART, the listener
            // gets a copy of the first seven bytes with timeout set to true.
            if(_len >= MSG_IDX_BODYSTART)
            {
                byte [] hdr = new byte[MSG_IDX_BODYSTART];
                System.arraycopy(_dataAcc.Buffer(), 0, hdr, 0, hdr.length);
                try {
                    _ct6List.ComTax6MessageFailedWithValidHeader(this, hdr, true);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            Log.w("CT6PAR", "BODY CRC FAIL");
        }

        @Override
        public void AfterReset(boolean dataReceived)
        {

        }
    };

    /**
     * Finishes an outgoing message in place. For a MSG_START frame the body length goes to index 3
     * and the body CRC to the last two bytes, so a 4-byte body in a 13-byte array gets the CRC of
     * bytes 7..10 stored at 11..12. Any other frame gets only the header CRC. The header CRC is
     * written last because it covers the option byte ORed in at index 2 and the length field.
     */
    public static void SetupMessage(ComTax6MessageBase msg, byte opsMask)
    {
        msg._rawData[2] |= opsMask;
        if(msg._rawData[0] == MSG_START)
        {
            /* Fill in the body length */
            SerializeData.UshortSer(msg.BodyLengthEval(), msg._rawData, MSG_IDX_BODYLEN);
            /* Body CRC */
            short crc = Utilities.EvaluateCrc16(msg._rawData, MSG_IDX_BODYSTART, msg.BodyLengthEval());
            SerializeData.ShortSer(crc, msg._rawData, msg._rawData.length - 2);
        }
        short crc = Utilities.EvaluateCrc16(msg._rawData, 0, MSG_IDX_HEADERCRC);
        SerializeData.ShortSer(crc, msg._rawData, MSG_IDX_HEADERCRC);
    }

    /**
     * Receives the three results: a full message whose body CRC matched, a header-only ACK frame,
     * and the header of a MSG_START frame whose body was not accepted.
     */
    public interface IComTax6Listener
    {
        void ComTax6MessageReceived(Object sender, ComTax6MessageBase msg);
        void ComTax6MessageAckReceived(Object sender, byte [] hdr);
        void ComTax6MessageFailedWithValidHeader(Object sender, byte [] hdr, boolean timeout);
    }

    IComTax6Listener _ct6List;
    private ComTax6MessageBase _msg;
    private ByteAccumulatorTimed _dataAcc;
    /**
     * Body length of the frame in progress; it is 0 between frames and set only after a valid
     * MSG_START header.
     */
    private int _len;

    public ComTax6Parser(IComTax6Listener iComTax6Listener)
    {
        _ct6List = iComTax6Listener;
        _dataAcc = new ByteAccumulatorTimed(65791, MSG_TIMEOUT, _resetCbk);
        // Built once over the accumulator's buffer and reused for the header CRC check and body
        // length read of every frame.
        _msg = new ComTax6MessageRaw(_dataAcc.Buffer());
    }

    /**
     * Bytes arriving while the accumulator is empty are dropped unless they are MSG_START_ACK or
     * MSG_START, so after any reset the parser resynchronises on the next start byte.
     */
    @Override
    /**
     * Got a byte from the communication layer
     */
    public void NewByteReceived(byte rxByte)
    {
        /* First byte */
        if(_dataAcc.IsEmpty() && (rxByte == MSG_START_ACK || rxByte == MSG_START))
        {
            _dataAcc.Add(rxByte);
            return;
        }
        else if(_dataAcc.IsEmpty())
        {
            return;
        }
        else if(_dataAcc.IsFull())
        {
            // A full buffer discards the partial frame and this byte too; parsing resumes at the
            // next start byte.
            Log.e("CT6PAR", "Rx buffer full");
            _dataAcc.Reset();
            _len = 0;
            return;
        }
        _dataAcc.Add(rxByte);
        /* Header received fully */
        if(_dataAcc.Index() == MSG_IDX_BODYSTART)
        {
            // Runs exactly when the seventh byte lands, so the header CRC at 5..6 is present; on
            // failure the whole frame is thrown away.
            if(!_msg.HeaderCrcCheck())
            {
                Log.w("CT6PAR", "Header CRC FAIL");
                _dataAcc.Reset();
                _len = 0;
                return;
            }
            /* Header and header CRC are OK, if it's an ACK message, forward it to the listener and don't request more */
            if(_dataAcc.Buffer()[0] != MSG_START)
            {
                // Only MSG_START_ACK frames reach here, since only two start bytes are accepted;
                // they are header-only, so the seven-byte copy is the whole message.
                byte [] hdr = new byte[MSG_IDX_BODYSTART];
                System.arraycopy(_dataAcc.Buffer(), 0, hdr, 0, hdr.length);
                try {
                    _ct6List.ComTax6MessageAckReceived(this, hdr);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                _dataAcc.Reset();
                _len = 0;
                return;
            }
            else
                _len = _msg.BodyLengthRead();
        }
        /* Got full message, forward it and reset the state */
        if(_dataAcc.Index() > MSG_IDX_BODYSTART && _dataAcc.Index() == (_len + MSG_OVERHEAD))
        {
            // The frame is complete when Index equals _len + MSG_OVERHEAD. For a 4-byte body that
            // is 13 bytes, and the stored CRC at 11..12 is compared with the CRC of bytes 7..10. A
            // zero-length body completes at 9 bytes.
            if(SerializeData.ShortDeSer(_dataAcc.Buffer(), MSG_IDX_BODYSTART + _len) ==
                    Utilities.EvaluateCrc16(_dataAcc.Buffer(), MSG_IDX_BODYSTART, _len))
            {
                byte [] full = new byte[MSG_OVERHEAD + _len];
                System.arraycopy(_dataAcc.Buffer(), 0, full, 0, full.length);
                ComTax6MessageRaw raw = new ComTax6MessageRaw(full);
                // A listener exception is printed and swallowed, so the reset of _len and the
                // accumulator after this block still runs.
                try {
                    _ct6List.ComTax6MessageReceived(this, raw);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else /* Body CRC fail */
            {
                byte [] hdr = new byte[MSG_IDX_BODYSTART];
                System.arraycopy(_dataAcc.Buffer(), 0, hdr, 0, hdr.length);
                try
                {
                    // timeout is false here, which separates a body CRC mismatch from the report
                    // made in BeforeReset.
                    _ct6List.ComTax6MessageFailedWithValidHeader(this, hdr, false);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                Log.w("CT6PAR", "BODY CRC FAIL");
            }
            _len = 0;
            _dataAcc.Reset();
        }
    }
}
