/*
 * Drives a device that exchanges framed ASCII FMS messages, either over the CAN serial port or
 * over a ComTax6 CAN channel. Every constructor path that gets through its checks ends in
 * InitOnDataSource, which connects one IProtocolData to a ThreadPoolSyncSender for output and to a
 * StringWithCrcParser for input. Received bytes flow from the data source to
 * RxHnd.NewByteReceived, then to the parser, then back to RxHnd.OnMessageReceived, which decodes
 * F, Q, T, B and V frames and passes them to each registered IFMSMessageListener. Each send method
 * builds an FMSMessage subclass, calls Encode, and hands RawMessage to the sender.
 */
package com.gardaria.can.FMS;

import android.content.Context;

import com.gardaria.android.libio.ports.SerialPorts;
import com.gardaria.protocols.ComTax6.ComTax6ChannelCTRL;
import com.gardaria.protocols.ComTax6.ComTax6ChannelEnum;
import com.gardaria.protocols.ComTax6.ComTax6Manager;
import com.gardaria.protocols.DataSource.IDataSourceContainer;
import com.gardaria.protocols.DataSource.SerialPortDataSource;
import com.gardaria.protocols.DataSource.ThreadPoolSyncSender;
import com.gardaria.protocols.GenericProtocols.StringWithCrcParser;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

import java.util.ArrayList;
import java.util.List;

import unnamed.MultiTypeFactory;

@SuppressWarnings({"UnnecessaryLocalVariable"})
public class FMSManager implements IDataSourceContainer {
    public FMSManager(Context context)
    {
        // Delegates to the IProtocolData constructor, so the serial source is already wired and,
        // if it was not yet started, started by InitOnDataSource before the ProtocolStart on the
        // next line runs.
        this(new SerialPortDataSource(context, SerialPorts.CAN, 57600,false));
        DataSourceGet().ProtocolStart();
    }

    // Opens a CAN channel through an existing ComTax6Manager. It validates the channel, starts the
    // ComTax6 protocol, asks for the list of available channels, opens the requested one, and only
    // then attaches this manager to that channel. If a MultiTypeFactory.throwException call
    // returns, the following return leaves _ds, _parser and _ths null.
    public FMSManager(Context context, ComTax6Manager ctx, ComTax6ChannelEnum ce)
    {
        // check ce parameter: CAN1 or CAN2 only
        if((ce != ComTax6ChannelEnum.CAN1) && (ce != ComTax6ChannelEnum.CAN2))
        {
            MultiTypeFactory.throwException("Only CAN1 and CAN2 channels are allowed");
            return;
        }
        // just in case start the protocol
        if(ctx.DataSourceGet().ProtocolStart() == false)
        {
            MultiTypeFactory.throwException("Can't connect to device");
            return;
        }
        // wait for some time
        UtilitiesAndroid.ThreadSleep(1000);
        // check channels list
        ComTax6ChannelCTRL.CtrlAvailableChannelList avcl = ctx.ChCTRL().SendAvailableChannelRequestAndWaitResult(2,1000,2000);
        if(avcl == null)
        {
            MultiTypeFactory.throwException("Device is not communicating");
            return;
        }
        // check if have requested channel
        if(avcl.HasChannel(ce) == false)
        {
            MultiTypeFactory.throwException("Device hasn't CAN channel");
            return;
        }
        // have the requested channel, open it on ComTax6
        avcl = ctx.Channels().ChannelsAddOpen(ce);
        // check if channel is opened
        if(avcl == null)
        {
            MultiTypeFactory.throwException("Device can't open CAN channel");
            return;
        }
        if(avcl.HasChannel(ce) == false)
        {
            // evaluated before, but for safety...
            MultiTypeFactory.throwException("Device can't open CAN channel");
            return;
        }
        if(avcl.ChannelGet(ce).IsOpen() == false)
        {
            MultiTypeFactory.throwException("Device can't open CAN channel");
            return;
        }
        // channel open, assign data source and create protocol parser
        if(ce == ComTax6ChannelEnum.CAN1)
            InitOnDataSource(ctx.Channels().ChCAN1());
        else
            InitOnDataSource(ctx.Channels().ChCAN2());
    }

    // Same setup as the Context constructor, but as a factory; the boolean returned by
    // ProtocolStart is ignored, so a port that fails to start still yields a manager.
    public static FMSManager CreateOnSerial(Context context)
    {
        FMSManager dsc = new FMSManager(new SerialPortDataSource(context, SerialPorts.CAN, 57600,false));
        dsc.DataSourceGet().ProtocolStart();
        return dsc;
    }


    public FMSManager(IProtocolData dataSource)
    {
        InitOnDataSource(dataSource);
    }

    // Set only by InitOnDataSource; stays null when the ComTax6 constructor stops early.
    IProtocolData _ds;
    @Override
    public IProtocolData DataSourceGet() {
        return _ds;
        }

    private ThreadPoolSyncSender _ths;

    RxHnd _rxHnd;
    // Bridges the two callback interfaces: it is the byte handler given to the data source and the
    // message listener given to the parser, and it reaches the manager's parser and listeners
    // through _f.
    public class RxHnd implements IProtocolDataNewByteReceivedHandler, com.gardaria.protocols.GenericProtocols.StringWithCrcParser.IStringWithCRCMessageListener {
        FMSManager _f;

        /**
         * Private so that only FMSManager creates it; InitOnDataSource sets _f right after
         * construction and before any byte can arrive.
         */
        private RxHnd() {}

        @Override
        public void NewByteReceived(byte b) {
            _f._parser.NewByteReceived(b);
        }

        FMSMessage _m = new FMSMessage() {
            @Override
            public boolean FromDevice()
            {
                return super.FromDevice();
            }
        };

        /**
         * e._data is read with the layout that AddFMSFormatting produces: index 0 holds the start
         * byte and index 1 the type letter. Frames shorter than 7 bytes, the size of a frame with
         * an empty payload, are dropped.
         */
        @Override
        public void OnMessageReceived(Object sender, com.gardaria.protocols.GenericProtocols.StringWithCrcParser.StringWithCRCDataReceivedEventArgs e) {
            // check parameters
            if(e._data.length < 7)
                return;
            // message type is the second byte
            switch(e._data[1])
            {
                case 'F':
                case 'Q':
                case 'T':
                case 'B':
                    if (_f._evFms != null) {
                        // F, Q, T and B frames all go through the same decoder, and each listener
                        // gets both the object form and the string form, in that order.
                        FMSMessage_OutputMessage_F outputMessage = new FMSMessage_OutputMessage_F(e._data);
                        // decode
                        outputMessage.Decode();
                        for (FMSManager.IFMSMessageListener evt : _f._evFms) {
                            evt.OnFMSMessageReceived(_f, outputMessage.OutputObject());
                            evt.OnFMSMessageStrReceived(_f, outputMessage.OutputObjectStr());
                        }
                    }
                    break;

                case 'V':
                    if (_f._evFms != null) {
                        // VersionInfo is only set by Decode, so Decode must run before the loop
                        // reads it.
                        FMSMessage_VersionInfoReceived_V vInfo = new FMSMessage_VersionInfoReceived_V(e._data);
                        // decode
                        vInfo.Decode();
                        for (FMSManager.IFMSMessageListener evt : _f._evFms) {
                             evt.OnVersionInfoReceived(_f,vInfo.VersionInfo);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    public StringWithCrcParser ParserGet() {
        return _parser;
        }
    StringWithCrcParser _parser;

    // The order matters: the sender, the handler with its _f link and the parser are all created
    // before the handler is registered. A byte that arrives as soon as NewByteReceivedHandlerAdd
    // returns therefore finds _parser ready. Protocol start is skipped when the source is already
    // running.
    private void InitOnDataSource(IProtocolData dataSource)
    {
        _ths = new ThreadPoolSyncSender(dataSource);

        _rxHnd = new RxHnd();
        _rxHnd._f = this;
        // Frames start with 0x7E and end with CR LF, and '*' comes before the checksum, matching
        // the layout that FMSMessage.AddFMSFormatting builds for outgoing frames.
        _parser = new StringWithCrcParser(_rxHnd,true, new byte[] { 0x7E },new byte[]{ 0x0D, 0x0A },(byte)'*',true,true);
        // set received data source
        _ds = dataSource;
        _ds.NewByteReceivedHandlerAdd(_rxHnd);
        if (_ds.ProtocolStartedGet() == false)
        {
            _ds.ProtocolStart();
        }

    }


    // Listeners are called in the order they were added; duplicates are kept and called once per
    // entry, and remove drops one entry at a time.
    private List<FMSManager.IFMSMessageListener> _evFms = new ArrayList<FMSManager.IFMSMessageListener>();
    public void FMSMessageListenerAdd(FMSManager.IFMSMessageListener evt)
    {
        _evFms.add(evt);
    }
    public void FMSMessageListenerRemove(FMSManager.IFMSMessageListener evt)
    {
        _evFms.remove(evt);
    }



    // When encode is false, the bytes are sent exactly as given; when it is true, they are wrapped
    // in the ~ … *CRC CR LF frame first.
    public SendDataResult SendGenericMessage(byte[] message, boolean encode)
    {
        FMSMessage_GenericMessage fm = new FMSMessage_GenericMessage(message,encode);
        fm.Encode();
        return _ths.SendData(fm.RawMessage(), 1000);
    }

    public SendDataResult VersionInfoAsk()
    {
        FMSMessage_VersionInfoAsk_V fm = new FMSMessage_VersionInfoAsk_V();
        fm.Encode();
        return _ths.SendData(fm.RawMessage(), 1000);
    }

    public SendDataResult FMSMessageSetHeader(String header)
    {
        FMSMessage_SetHeader_H Hf = new FMSMessage_SetHeader_H(header);
        Hf.Encode();
        return _ths.SendData(Hf.RawMessage(),1000);
    }
    public SendDataResult FMSMessageSetAxlesQuantity(int axlesNumber)
    {
        FMSMessage_SetAxlesQuantity_A Af = new FMSMessage_SetAxlesQuantity_A(axlesNumber);
        Af.Encode();
        return _ths.SendData(Af.RawMessage(),1000);
    }
    public SendDataResult FMSMessageSetFrequency(int outputTime, byte msgIndex)
    {
        // byte is signed, so every value up to 9 passes, including negatives.
        if(msgIndex < 10)
        {
            // Nonzero times below 100 are raised to 100, while 0 is kept: 50 becomes 100, -5
            // becomes 100, 0 stays 0, and 250 stays 250.
            if ((outputTime < 100) && (outputTime != 0))
                outputTime = 100;
            FMSMessage_SetFrequency_F Ff = new FMSMessage_SetFrequency_F(outputTime, msgIndex);
            Ff.Encode();
            return _ths.SendData(Ff.RawMessage(),1000);
        }
        MultiTypeFactory.throwException("msg Index must not be greater than 9");
        // Reached only if throwException returns; callers then get null instead of a
        // SendDataResult.
        return null;
    }

    public SendDataResult SetSerialBaudRate(int baudRate)
    {
        FMSMessage_SetSerialBaudRate_B Bf = new FMSMessage_SetSerialBaudRate_B(baudRate);
        Bf.Encode();
        return _ths.SendData(Bf.RawMessage(),1000);
    }


    public SendDataResult FMSMessageSetOperativeMode(OperativeModeEnum operativeMode)
    {
        // Sends the enum's numeric code, for example FMS is sent as "O1".
        return FMSMessageSetOperativeMode(operativeMode.Value());

    }
    public SendDataResult FMSMessageSetOperativeMode(int operativeMode)
    {
        FMSMessage_SetOperativeMode_O Of = new FMSMessage_SetOperativeMode_O(operativeMode);
        Of.Encode();
        return _ths.SendData(Of.RawMessage(), 1000);
    }
    public SendDataResult FMSMessageSetOutput(OutputMask outputMask, byte msgIndex)
    {
        // msgIndex is written as the character '0' plus msgIndex, the same way as for the
        // frequency message.
        FMSMessage_SetOutputMask_M Mf = new FMSMessage_SetOutputMask_M(outputMask, msgIndex);
        Mf.Encode();
        return _ths.SendData(Mf.RawMessage(), 1000);
    }


    // OnFMSMessageReceived and OnFMSMessageStrReceived fire together for F, Q, T and B frames, and
    // OnVersionInfoReceived fires for V frames; sender is always the FMSManager.
    public interface IFMSMessageListener {
        void OnFMSMessageReceived(Object sender, OutputMsg fmsReceivedMessage);
        void OnFMSMessageStrReceived(Object sender, OutputMsgStr fmsReceivedMessage);
        void OnVersionInfoReceived(Object sender, FMSMessage.VersionInfoData versionInfo);
    }
}
