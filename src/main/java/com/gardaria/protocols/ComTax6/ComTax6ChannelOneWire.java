/*
 * Talks to 1-Wire devices through the ONEWIRE ComTax6 channel: it lists connected ROM codes, reads
 * a block of a device's memory and writes one. Each operation has a plain Send method, which
 * enqueues the request with no sent callbacks. Each also has an AndWaitResult variant, which goes
 * through MessageEnqueueAndWaitAnswer with a string tag and returns the answer left in a RefType.
 * OnMessageReceived parses each answer by its command byte, passes it to AnswerReceived under the
 * matching tag, and then raises the matching event on every IChannelOneWireHandler. The inner
 * request and answer classes fix the byte layout of each message body.
 */
package com.gardaria.protocols.ComTax6;

import com.gardaria.protocols.ComTax6.OneWire.IChannelOneWireHandler;
import com.gardaria.protocols.ComTax6.OneWire.OneWireRomCode;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.RefType;
import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import unnamed.Report;

public class ComTax6ChannelOneWire extends ComTax6ChannelSubProtocol {
    /**
     * Command codes: each request is odd and its answer is the next even value.
     */
    static final byte CMD_1WIRE_DEVICE_LIST_REQUEST = 1;
    static final byte CMD_1WIRE_DEVICE_LIST_RECEIVED = 2;
    static final byte CMD_1WIRE_DEVICE_READ = 3;
    static final byte CMD_1WIRE_DEVICE_READ_RESULT = 4;
    static final byte CMD_1WIRE_DEVICE_WRITE = 5;
    static final byte CMD_1WIRE_DEVICE_WRITE_RESULT = 6;
    /**
     * These tags pair each waiting request with its answer; OnMessageReceived must hand each
     * answer to AnswerReceived under the same tag the AndWaitResult method waited on.
     */
    static final String OneWireDevList_TAG = "CH006_DEVLIST";
    static final String OneWireDevRead_TAG = "CH006_DEVREAD";
    static final String OneWireDevWrite_TAG = "CH006_DEVWRITE";
    private List<IChannelOneWireHandler> _evList = new ArrayList<IChannelOneWireHandler>();

    /**
     * Each of the three Fire methods calls listeners in the order they were added; an exception
     * from one is printed and the others still run.
     */
    private void DeviceConnectedListReceivedFire(Object sender, OneWireDeviceConnectedList e) {
        for (IChannelOneWireHandler ev : _evList)
            try {
                ev.OnDeviceConnectedListReceived(sender, e);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
    }

    private void ReadResultReceivedFire(Object sender, OneWireDeviceReadResult e) {
        for (IChannelOneWireHandler ev : _evList)
            try {
                ev.OnReadResultReceived(sender, e);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
    }

    private void WriteResultReceivedFire(Object sender, OneWireDeviceWriteResult e) {
        for (IChannelOneWireHandler ev : _evList)
            try {
                ev.OnWriteResultReceived(sender, e);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
    }

    public void ChannelOneWireHandlerAdd(IChannelOneWireHandler ev) {
        _evList.add(ev);
    }

    public void ChannelOneWireHandlerRemove(IChannelOneWireHandler ev) {
        _evList.remove(ev);
    }

    @Override
    public ComTax6ChannelEnum ChannelTypeGet() {
        return ComTax6ChannelEnum.ONEWIRE;
    }

    @Override
    public void OnMessageReceived(ComTax6MessageBase msg) {
        // Byte 7 of the raw message is the command code; request codes or any unknown code
        // arriving here are ignored.
        switch (msg._rawData[7]) {
            case CMD_1WIRE_DEVICE_READ_RESULT:
                OneWireDeviceReadResult otmp = new OneWireDeviceReadResult(msg._rawData);
                // AnswerReceived gets the answer before the listeners do, and both receive the
                // same object.
                AnswerReceived(OneWireDevRead_TAG, otmp);
                ReadResultReceivedFire(this, otmp);
                break;
            case CMD_1WIRE_DEVICE_LIST_RECEIVED:
                OneWireDeviceConnectedList rtmp = new OneWireDeviceConnectedList(msg._rawData);
                AnswerReceived(OneWireDevList_TAG, rtmp);
                DeviceConnectedListReceivedFire(this, rtmp);
                break;
            case CMD_1WIRE_DEVICE_WRITE_RESULT:
                OneWireDeviceWriteResult itmp = new OneWireDeviceWriteResult(msg._rawData);
                AnswerReceived(OneWireDevWrite_TAG, itmp);
                WriteResultReceivedFire(this, itmp);
                break;
        }
    }

    //SEND REQUEST
    public void SendOneWireDeviceConnectedListRequest() {
        MessageEnqueue(new ComTax6Channel.ComTax6MessageSentHandler(new ComTax6Message(new OneWireDeviceConnectedListRequest()), null, null));
    }

    /**
     * Returns whatever MessageEnqueueAndWaitAnswer placed in out.V under OneWireDevList_TAG, cast
     * to the list type; the send is split according to _packsplit.
     */
    public OneWireDeviceConnectedList SendOneWireDeviceConnectedListRequestAndWaitResult() {
        RefType out = new RefType<>();
        MessageEnqueueAndWaitAnswer(new ComTax6Message(new OneWireDeviceConnectedListRequest()), _packsplit, OneWireDevList_TAG, out);
        return (OneWireDeviceConnectedList) out.V;
    }

    public void SendOneWireDeviceReadRequest(OneWireRomCode code, short addr, short size) {
        MessageEnqueue(new ComTax6Channel.ComTax6MessageSentHandler(new ComTax6Message(new OneWireDeviceReadRequest(code, addr, size)), null, null));
    }

    public OneWireDeviceReadResult SendOneWireDeviceReadRequestAndWaitResult(OneWireRomCode code, short addr, short size) {
        RefType out = new RefType<>();
        MessageEnqueueAndWaitAnswer(new ComTax6Message(new OneWireDeviceReadRequest(code, addr, size)), _packsplit, OneWireDevRead_TAG, out);
        return (OneWireDeviceReadResult) out.V;
    }

    public void SendOneWireDeviceWriteRequest(OneWireRomCode code, short addr, byte[] data) {
        MessageEnqueue(new ComTax6Channel.ComTax6MessageSentHandler(new ComTax6Message(new OneWireDeviceWriteRequest(code, addr, data)), null, null));
    }

    public OneWireDeviceWriteResult SendOneWireDeviceWriteRequestAndWaitResult(OneWireRomCode code, short addr, byte data[]) {
        RefType out = new RefType<>();
        MessageEnqueueAndWaitAnswer(new ComTax6Message(new OneWireDeviceWriteRequest(code, addr, data)), _packsplit, OneWireDevWrite_TAG, out);
        return (OneWireDeviceWriteResult) out.V;
    }

    public class OneWireDeviceConnectedListRequest extends ComTax6BodySubProtocol {
        public OneWireDeviceConnectedListRequest() {
            // A bare request: the body holds only the two bytes given to SetupArray and carries no
            // parameters.
            SetupArray(2, (byte) 0, false, ComTax6ChannelOneWire.this.ChannelTypeGet().Value());
        }

        public OneWireDeviceConnectedListRequest(byte[] rawdata) {
            super(rawdata);
        }

        @Override
        public byte CMD() {
            return CMD_1WIRE_DEVICE_LIST_REQUEST;
        }
    }

    public class OneWireDeviceConnectedList extends ComTax6BodySubProtocol {
        /**
         * Field initializers run after super(rawdata), so _rawData is already set here; the device
         * count is the unsigned byte at body index 2, from 0 to 255.
         */
        OneWireRomCode[] _devs = new OneWireRomCode[Utilities.Unsigned2Int(_rawData[GetBodyIndex(2)])];

        public OneWireDeviceConnectedList(byte[] rawdata) {
            super(rawdata);
            // ROM codes are packed 8 bytes apart from body index 3, so two devices take body bytes
            // 3..10 and 11..18.
            for (int i = 0; i < _devs.length; i++) {
                _devs[i] = new OneWireRomCode();
                Utilities.ArrayCopy(rawdata, GetBodyIndex(3 + 8 * i), _devs[i].Code(), 0, _devs[i].Code().length);
            }
        }

        @Override
        public byte CMD() {
            return CMD_1WIRE_DEVICE_LIST_RECEIVED;
        }

        public OneWireRomCode[] Devices() {
            return _devs;
        }
    }

    public class OneWireDeviceReadRequest extends ComTax6BodySubProtocol {
        public OneWireDeviceReadRequest(byte[] rawdata) {
            super(rawdata);
        }

        public OneWireDeviceReadRequest(OneWireRomCode code, short addr, short size) {
            // The body is 14 bytes: ROM code at body 2..9, address at 10..11 and size at 12..13,
            // both written with SerializeData.ShortSer.
            SetupArray(8 + 2 + 2 + 2, (byte) 0, false, ComTax6ChannelOneWire.this.ChannelTypeGet().Value());
            // A size above 500 is capped to 500 before it is written; smaller values, negative
            // ones included, pass unchanged.
            if (size > 500) size = 500;
            //code
            Utilities.ArrayCopy(code.Code(), 0, _rawData, GetBodyIndex(2), code.Code().length);
            SerializeData.ShortSer(addr, _rawData, GetBodyIndex(10));
            SerializeData.ShortSer(size, _rawData, GetBodyIndex(12));
        }

        @Override
        public byte CMD() {
            return CMD_1WIRE_DEVICE_READ;
        }
    }

    public class OneWireDeviceReadResult extends ComTax6BodySubProtocol {
        /**
         * The result code is the byte at body index 2; any value outside the enum gives
         * UnknownError.
         */
        OneWireDeviceRWResultEnum _res = OneWireDeviceRWResultEnum.Value(_rawData[GetBodyIndex(2)]);
        OneWireRomCode _code = new OneWireRomCode();
        byte[] _data;

        public OneWireDeviceReadResult(byte[] rawdata) {
            super(rawdata);
            // The answer repeats the ROM code at body 3..10, then a short data length at 11..12,
            // then that many data bytes from 13.
            Utilities.ArrayCopy(_rawData, GetBodyIndex(3), _code.Code(), 0, 8);
            _data = new byte[SerializeData.ShortDeSer(_rawData, GetBodyIndex(11))];
            Utilities.ArrayCopy(_rawData, GetBodyIndex(13), _data, 0, _data.length);
        }

        public OneWireDeviceRWResultEnum Result() {
            return _res;
        }

        public OneWireRomCode Device() {
            return _code;
        }

        public byte[] DataRead() {
            return _data;
        }

        @Override
        public byte CMD() {
            return CMD_1WIRE_DEVICE_READ_RESULT;
        }
    }

    public class OneWireDeviceWriteRequest extends ComTax6BodySubProtocol {
        public OneWireDeviceWriteRequest(byte[] rawdata) {
            super(rawdata);
        }

        public OneWireDeviceWriteRequest(OneWireRomCode code, short addr, byte[] data) {
            // Null data or data longer than 500 bytes is reported through Report.t and then
            // rejected by throw null, which raises a NullPointerException before any array is
            // built.
            if (data == null || data.length > 500) {
                Report.t("data must not be null and must be no longer than 500Bytes");
                throw null;
            }
            // The layout matches the read request with the data appended: code at 2..9, address at
            // 10..11, data length at 12..13 and data from 14. Twenty data bytes give a body size
            // of 34.
            SetupArray(8 + 2 + 2 + 2 + data.length, (byte) 0, false, ComTax6ChannelOneWire.this.ChannelTypeGet().Value());
            //code
            Utilities.ArrayCopy(code.Code(), 0, _rawData, GetBodyIndex(2), code.Code().length);
            SerializeData.ShortSer(addr, _rawData, GetBodyIndex(10));
            SerializeData.ShortSer((short) data.length, _rawData, GetBodyIndex(12));
            Utilities.ArrayCopy(data, 0, _rawData, GetBodyIndex(14), data.length);
        }

        @Override
        public byte CMD() {
            return CMD_1WIRE_DEVICE_WRITE;
        }
    }

    public enum OneWireDeviceRWResultEnum {
        NoError((byte) 0),
        RomCodeNotFound((byte) 1),
        NotAllowed((byte) 2),
        InvalidAddress((byte) 3),
        InvalidLength((byte) 4),
        ParametersError((byte) 5),
        OneWireDeviceError((byte) 6),
        UnknownError((byte) -1);

        OneWireDeviceRWResultEnum(byte v) {
            _value = v;
        }

        private byte _value;

        /**
         * Compares with each byte value widened to int, so a raw byte 0xFF from a message arrives
         * as -1 and matches UnknownError; any code not listed also maps to UnknownError.
         */
        public static OneWireDeviceRWResultEnum Value(int c) {
            for (OneWireDeviceRWResultEnum d : OneWireDeviceRWResultEnum.values())
                if (d.Value() == c)
                    return d;
            return UnknownError;
        }

        public byte Value() {
            return _value;
        }

    }

    public class OneWireDeviceWriteResult extends ComTax6BodySubProtocol {
        /**
         * A write answer carries only the result at body 2 and the ROM code at 3..10, with no
         * data.
         */
        OneWireDeviceRWResultEnum _res = OneWireDeviceRWResultEnum.Value(_rawData[GetBodyIndex(2)]);
        OneWireRomCode _code = new OneWireRomCode();

        public OneWireDeviceWriteResult(byte[] rawdata) {
            super(rawdata);
            Utilities.ArrayCopy(_rawData, GetBodyIndex(3), _code.Code(), 0, 8);
        }

        public OneWireDeviceRWResultEnum Result() {
            return _res;
        }

        public OneWireRomCode Device() {
            return _code;
        }

        @Override
        public byte CMD() {
            return CMD_1WIRE_DEVICE_WRITE_RESULT;
        }
    }

}
