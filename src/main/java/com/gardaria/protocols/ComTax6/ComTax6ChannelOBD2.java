/*
 * Sends OBD2 requests over one ComTax6 channel and turns the answers into OBD2Reading arrays for
 * registered listeners. OBD2ImmediateRequest and OBD2ListRequest build the outgoing bodies. The
 * two public request methods wrap each body in a ComTax6Message and enqueue it with no sent
 * callbacks. OnMessageReceived reads the command byte of each incoming message and builds an
 * OBD2SingleRequestAnswer or an OBD2ListRequestAnswer, whose constructors parse the readings
 * before the answer is passed to every IChannelOBD2Handler. The body classes are inner classes, so
 * each one takes its channel value from the enclosing instance.
 */
package com.gardaria.protocols.ComTax6;

import com.gardaria.can.Elm327Parser.OBD2Manager.OBD2ManagerRequestList;
import com.gardaria.protocols.ComTax6.OBD2.OBD2Reading;
import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class ComTax6ChannelOBD2 extends ComTax6ChannelSubProtocol {
    /**
     * Channel set at construction; ChannelTypeGet returns it and every request body built here is
     * stamped with its value.
     */
    ComTax6ChannelEnum _ch;
    /**
     * Command codes: each request is odd and its answer is the next even value, and only the two
     * answer codes are acted on in OnMessageReceived.
     */
    static final byte CMD_OBD2_REQUEST_IMMEDIATE = 0x01;
    static final byte CMD_OBD2_REQUEST_IMMEDIATE_ANSWER = 0x02;
    static final byte CMD_OBD2_REQUEST_LIST = 0x03;
    static final byte CMD_OBD2_REQUEST_LIST_ANSWER = 0x04;

    public ComTax6ChannelOBD2(ComTax6ChannelEnum ct6ch) {
        _ch = ct6ch;
    }

    private List<IChannelOBD2Handler> _evList = new ArrayList<IChannelOBD2Handler>();

    /**
     * Listeners are called in the order they were added; an exception from one is printed and the
     * rest still run.
     */
    private void OBD2DataReceivedFire(Object sender, OBD2RequestAnswer e) {
        for (IChannelOBD2Handler ev : _evList)
            try {
                ev.OnOBD2DataReceived(sender, e);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
    }

    public void ChannelOBD2HandlerAdd(IChannelOBD2Handler ev) {
        _evList.add(ev);

    }

    public void ChannelOBD2HandlerRemove(IChannelOBD2Handler ev) {
        _evList.remove(ev);
    }

    @Override
    public ComTax6ChannelEnum ChannelTypeGet() {
        return _ch;
    }

    public void OBD2ImmediateRequest(byte[] Request, byte Period) {
        MessageEnqueue(new ComTax6Channel.ComTax6MessageSentHandler(new ComTax6Message(new OBD2ImmediateRequest(Request, Period)), null, null));
        return;
    }

    public void OBD2ListRequest(OBD2ManagerRequestList Requests) {
        MessageEnqueue(new ComTax6Channel.ComTax6MessageSentHandler(new ComTax6Message(new OBD2ListRequest(Requests)), null, null));
        return;
    }

    @Override
    public void OnMessageReceived(ComTax6MessageBase msg) {
        // Byte 7 of the raw message holds the command code; a message with any other code is
        // dropped without notice.
        switch (msg._rawData[7]) {
            case CMD_OBD2_REQUEST_LIST_ANSWER:
                OBD2DataReceivedFire(this, new OBD2ListRequestAnswer(msg._rawData));
                break;
            case CMD_OBD2_REQUEST_IMMEDIATE_ANSWER:
                OBD2DataReceivedFire(this, new OBD2SingleRequestAnswer(msg._rawData));
                break;
        }
    }

    public interface IChannelOBD2Handler {
        void OnOBD2DataReceived(Object sender, OBD2RequestAnswer e);
    }

    public abstract class OBD2RequestAnswer extends ComTax6BodySubProtocol {
        OBD2Reading[] _data;

        public OBD2RequestAnswer(byte[] rawdata) {
            super(rawdata);
            // Init runs inside this constructor, after the raw data is stored but before any field
            // initializers of a subclass, so an Init override may rely only on _rawData and
            // inherited state.
            Init();
        }

        public abstract void Init();

        public OBD2Reading[] Readings() {
            return _data;
        }
    }

    public class OBD2SingleRequestAnswer extends OBD2RequestAnswer {
        public OBD2SingleRequestAnswer(byte[] rawdata) {
            super(rawdata);
        }

        @Override
        public byte CMD() {
            return CMD_OBD2_REQUEST_IMMEDIATE_ANSWER;
        }

        @Override
        public void Init() {
            _data = new OBD2Reading[1];
            //byte cmd, byte serv, byte[] extraData, int parindex, int parlen
            _data[0] = new OBD2Reading(_rawData[GetBodyIndex(2)], _rawData[GetBodyIndex(3)], _rawData, GetBodyIndex(5), Utilities.Unsigned2Int(_rawData[GetBodyIndex(4)]));
        }
    }

    public class OBD2ListRequestAnswer extends OBD2RequestAnswer {
        public OBD2ListRequestAnswer(byte[] rawdata) {
            super(rawdata);
        }

        @Override
        public byte CMD() {
            return CMD_OBD2_REQUEST_LIST_ANSWER;
        }

        @Override
        public void Init() {
            // The body holds the reading count at index 2, read as unsigned (0 to 255). One entry
            // per reading follows: command, service, parameter length, then that many parameter
            // bytes. For example, two entries with 2 and 4 bytes start at offsets 3 (data 6..7)
            // and 8 (data 11..14).
            _data = new OBD2Reading[Utilities.Unsigned2Int(_rawData[GetBodyIndex(2)])];
            int i = 0;
            int offs = 3;
            while (i < _data.length) {
                //byte cmd, byte serv, byte[] extraData, int parindex, int parlen
                _data[i] = new OBD2Reading(_rawData[GetBodyIndex(offs)], _rawData[GetBodyIndex(offs) + 1], _rawData, GetBodyIndex(offs) + 3, Utilities.Unsigned2Int(_rawData[GetBodyIndex(offs) + 2]));
                // Advances past the three header bytes and the reading's RawData() bytes, so the
                // next entry starts right after this one.
                offs += 3 + _data[i].RawData().length;
                i++;
            }
        }

    }

    public class OBD2ImmediateRequest extends ComTax6BodySubProtocol {
        public OBD2ImmediateRequest(byte[] rawdata) {
            super(rawdata);
        }

        public OBD2ImmediateRequest(byte[] Request, byte Period) {
            // The body size is the request length plus four: the period goes at body index 2, the
            // request length at 3 and the request bytes from 4. The length is stored in one byte,
            // so only its low 8 bits are kept.
            SetupArray(Request.length + 4, (byte) 0, false, ComTax6ChannelOBD2.this.ChannelTypeGet().Value());
            _rawData[GetBodyIndex(2)] = Period;
            _rawData[GetBodyIndex(3)] = (byte) Request.length;
            Utilities.ArrayCopy(Request, 0, _rawData, GetBodyIndex(4), Request.length);
        }

        @Override
        public byte CMD() {
            return CMD_OBD2_REQUEST_IMMEDIATE;
        }
    }

    public class OBD2ListRequest extends ComTax6BodySubProtocol {
        public OBD2ListRequest(byte[] rawdata) {
            super(rawdata);
        }

        public OBD2ListRequest(OBD2ManagerRequestList Requests) {
            // A null list is treated as empty, which gives a body whose count byte is 0.
            if (Requests == null) Requests = new OBD2ManagerRequestList();
            // Counts one byte for the entry count plus, for each request, its period and length
            // bytes and its data. Two requests with 2 and 3 data bytes give len 10 and a body size
            // of 12.
            int len = 1;
            for (int i = 0; i < Requests.RequestList().size(); i++) {
                len += 2;//period and param array length
                len += Requests.RequestList().get(i).Data().length;//param
            }
            SetupArray(len + 2, (byte) 0, false, ComTax6ChannelOBD2.this.ChannelTypeGet().Value());
            _rawData[GetBodyIndex(2)] = (byte) Requests.RequestList().size();//N.of parameters
            // Entries are written from body index 3 on; in the example above the first takes 3..6
            // and the second 7..11.
            len = 3;
            for (int i = 0; i < Requests.RequestList().size(); i++) {
                _rawData[GetBodyIndex(len)] = (byte) Requests.RequestList().get(i).Period();
                _rawData[GetBodyIndex(len + 1)] = (byte) Requests.RequestList().get(i).Data().length;
                Utilities.ArrayCopy(Requests.RequestList().get(i).Data(), 0, _rawData, GetBodyIndex(len + 2), Requests.RequestList().get(i).Data().length);
                len += Requests.RequestList().get(i).Data().length + 2;
            }
        }

        @Override
        public byte CMD() {
            return CMD_OBD2_REQUEST_LIST;
        }
    }

}
