/*
 * Adapts the ComTax2Parser framing to ComTax2Message objects over a byte transport that subclasses
 * provide. Outgoing frames built by the parser reach the IProtocolData adapter, whose SendData
 * passes them to onNewComTax2RawData. Incoming bytes enter through processRawComTax2Data and are
 * fed to the parser one at a time. The parser's events then come back through the manager handler
 * as received messages, receive failures and transmission results. sendComTax2MessageAndWaitResult
 * shares _synchronousWaitingMessages with onComTax2TransmissionResult, which releases the oldest
 * matching waiter through its latch.
 */
package com.gardaria.android.libcomtax2.protocol;

import android.util.Log;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.serialization.ComTax2Serializer;
import com.gardaria.protocols.ComTax2.ComTax2Parser;
import com.gardaria.protocols.ComTax2.IComTax2Protocol;
import com.gardaria.protocols.ComTax2.MessageTransmissionEventArgs;
import com.gardaria.protocols.ComTax2.TxRxPacketEventArgs;
import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.ILoggerHandler;
import com.gardaria.protocols.IParserEnabler;
import com.gardaria.protocols.IProtocolConnectionStatusHandler;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.IProtocolDataBytesReceivedHandler;
import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;
import com.gardaria.protocols.LogEventArgs;
import com.gardaria.protocols.ProtocolChannelType;
import com.gardaria.protocols.SendDataResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class ComTax2Protocol extends com.gardaria.protocols.ComTax2.ComTax2ManagerBase implements IDisposable, ComTax2MessageSender, IParserEnabler {
    private final static String TAG = ComTax2Protocol.class.getSimpleName();
    /**
     * Defaults used by the no-argument constructor: 700 ms transmit timeout, 1000 ms receive
     * timeout and 4 parser retries.
     */
    private final static int TIMEOUT_TX = 700;
    private final static int TIMEOUT_RX = 1000;
    private final static int MAX_RETRIES = 4;
    private final static int PACKET_SIZE_TX = 200;
    private boolean _parserEn = true;
    private ComTax2Serializer _serializer;
    /**
     * Guarded by its own monitor. A handle stays in the list after its result is set, until the
     * thread waiting in sendComTax2MessageAndWaitResult removes it.
     */
    private final List<Ct2MessageTransmissionHandle> _synchronousWaitingMessages = new ArrayList<>();
    private IProtocolData _ds;

    /**
     * Class constructor
     */
    public ComTax2Protocol(int txTimeout, int rxTimeout, int maxParserRetries) {
        _hndLog = new ILoggerHandler() {

            @Override
            public void Log(LogEventArgs logEventArgs) {
                // Maps each log level to the matching android.util.Log call and passes the
                // exception data along. A level that matches none of the checks is logged with
                // wtf.
                if (logEventArgs.IsERR()) {
                    android.util.Log.e(logEventArgs.Tag, logEventArgs.Data, logEventArgs.ExceptionData);
                } else if (logEventArgs.IsWRN()) {
                    android.util.Log.w(logEventArgs.Tag, logEventArgs.Data, logEventArgs.ExceptionData);
                } else if (logEventArgs.IsINF()) {
                    android.util.Log.i(logEventArgs.Tag, logEventArgs.Data, logEventArgs.ExceptionData);
                } else if (logEventArgs.IsDBG()) {
                    android.util.Log.d(logEventArgs.Tag, logEventArgs.Data, logEventArgs.ExceptionData);
                } else if (logEventArgs.IsVRB()) {
                    android.util.Log.v(logEventArgs.Tag, logEventArgs.Data, logEventArgs.ExceptionData);
                } else {
                    android.util.Log.wtf(logEventArgs.Tag, logEventArgs.Data, logEventArgs.ExceptionData);
                }
            }
        };

        // The parser's data channel. It reports a serial port that is always open and started.
        // Listener registration and stop requests have no effect here.
        _ds = new IProtocolData() {
            @Override
            public ProtocolChannelType ProtocolChannelGet() {
                return ProtocolChannelType.SerialPort;
            }

            @Override
            public SendDataResult SendData(byte[] data, int offset, int length) {
                // A null buffer is reported as sent without reaching the subclass.
                if (data == null) {
                    return SendDataResult.OK;
                }
                // Copies length bytes starting at offset; for example, offset 2 and length 3 sends
                // bytes 2, 3 and 4.
                return SendData(Arrays.copyOfRange(data, offset, length + offset));
            }

            @Override
            public SendDataResult SendData(byte[] data) {
                // The subclass writes the frame to its transport; a false return is reported to
                // the parser as PROTOCOL_BUSY.
                if (onNewComTax2RawData(data)) {
                    return SendDataResult.OK;
                }
                return SendDataResult.PROTOCOL_BUSY;
            }

            @Override
            public void ConnectionStatusChangedListenerAdd(IProtocolConnectionStatusHandler iProtocolConnectionStatusHandler) {

            }

            @Override
            public void ConnectionStatusChangedListenerRemove(IProtocolConnectionStatusHandler iProtocolConnectionStatusHandler) {

            }

            @Override
            public int EventThreadIDGet() {
                return 0;
            }

            @Override
            public void NewByteReceivedHandlerAdd(IProtocolDataNewByteReceivedHandler iProtocolDataNewByteReceivedHandler) {

            }

            @Override
            public void NewByteReceivedHandlerRemove(IProtocolDataNewByteReceivedHandler iProtocolDataNewByteReceivedHandler) {

            }

            @Override
            public void NewByteReceivedHandlerRemoveAll() {

            }

            @Override
            public void NewBytesReceivedHandlerAdd(IProtocolDataBytesReceivedHandler iProtocolDataBytesReceivedHandler) {

            }

            @Override
            public void NewBytesReceivedHandlerRemove(IProtocolDataBytesReceivedHandler iProtocolDataBytesReceivedHandler) {

            }

            @Override
            public void NewBytesReceivedHandlerRemoveAll() {

            }

            @Override
            public boolean ProtocolComChannelIsOpen() {
                return true;
            }

            @Override
            public boolean ProtocolStart() {
                return true;
            }

            @Override
            public boolean ProtocolStartedGet() {
                return true;
            }

            @Override
            public boolean ProtocolStop(boolean b) {
                return true;
            }
        };

        // Adds a handler for CT2 manager events
        ComTax2ManagerHandlerAdd(new com.gardaria.protocols.ComTax2.ComTax2ManagerBase.IComTax2ManagerHandler() {
            @Override
            public void OnMessageReceived(Object sender, MessageTransmissionEventArgs e) {
                if (e.TransmitOk) {
                    Log.i(TAG, "CT2 msg '" + e.Message.Ct2CommandStringGet() + "' RX msg OK");
                    // Rebuilds a ComTax2Message from the parser's command array and body, mapping
                    // the raw source and destination IDs through DestinationDevices.getValue.
                    onNewComTax2MessageReceived(new ComTax2Message(e.Message.Ct2CommandArrayGet(),
                            e.Message.Ct2BodyGet(), DestinationDevices.getValue(e.Message.SourceIDGet()),
                            DestinationDevices.getValue(e.Message.DestinationIDGet())));
                } else {
                    Log.i(TAG, "CT2 msg '" + e.Message.Ct2CommandStringGet() + "' RX msg FAIL");
                    onComTax2MessageReceiveFailed(DestinationDevices.getValue(e.Message.SourceIDGet()), e.Message.Ct2CommandArrayGet(), e.Message.Ct2BodyGet());
                }
            }

            @Override
            public void OnMessageDelivered(Object sender, MessageTransmissionEventArgs e) {
                if (e.TransmitOk) {
                    Log.i(TAG, "CT2 msg '" + e.Message.Ct2CommandStringGet() + "' TX msg OK");
                    onComTax2TransmissionResult(e.Message.Ct2CommandArrayGet(), true);
                } else {
                    Log.i(TAG, "CT2 msg '" + e.Message.Ct2CommandStringGet() + "' TX msg FAIL");
                    onComTax2TransmissionResult(e.Message.Ct2CommandArrayGet(), false);
                }
            }

            @Override
            public void OnUnknownMessageReceived(Object sender) {
                Log.i(TAG, "CT2 msg 'UK' RX msg OK");
            }

            @Override
            public void OnPacketRx(Object sender, TxRxPacketEventArgs args) {
                // The packet number is logged one-based, and a total of zero is shown as 1, so
                // PackNum 0 with MsgTotalPacket 0 prints 1/1.
                Log.i(TAG, String.format("CT2 msg '%s' RX packet %d/%d %s", new String(args.Command), args.PackNum + 1, Math.max(1, args.MsgTotalPacket), args.IsOk ? "OK" : "FAIL"));
            }

            @Override
            public void OnPacketTx(Object sender, TxRxPacketEventArgs args) {
                Log.i(TAG, String.format("CT2 msg '%s' TX packet %d/%d %s", new String(args.Command), args.PackNum + 1, Math.max(1, args.MsgTotalPacket), args.IsOk ? "OK" : "FAIL"));
            }
        });

        // The parser's argument order differs from this constructor's: transmit timeout, retries,
        // then receive timeout, followed by the 200-byte transmit packet size.
        _ct2p = new ComTax2Parser(_hndLog, IComTax2Protocol.SubProtocols.Ct2Binary, txTimeout, maxParserRetries, rxTimeout, PACKET_SIZE_TX, DestinationDevices.PC);
        InitComTax2Protocol();

        // Connect the parser to the data channel
        _ds.NewByteReceivedHandlerAdd(_ct2p);
        // Outgoing frames built by the parser are written through _ds, which ends in
        // onNewComTax2RawData.
        _ct2p.DateSenderSet(_ds);

        _serializer = new ComTax2Serializer();
    }

    /**
     * Class constructor with default values
     */
    public ComTax2Protocol() {
        this(TIMEOUT_TX, TIMEOUT_RX, MAX_RETRIES);
    }

    // check if the message transmitted match the one being sent with sendComTax2MessageAndWaitResult;
    // if so unlock the corresponding synchronous waitHandle
    private void onComTax2TransmissionResult(byte[] command, boolean result) {
        // Check for associated sync send
        synchronized (_synchronousWaitingMessages) {
            // Handles are scanned in insertion order, so with two pending sends of the same
            // command and sub-command, the first delivery result goes to the older handle and the
            // next result to the newer one.
            for (Ct2MessageTransmissionHandle h : _synchronousWaitingMessages) {
                // The command array must hold at least two bytes. The first match in list
                // order that has no result yet is considered.
                if (h.message.getCommand() == command[0] && h.message.getSubCommand() == command[1]) {
                    // Only the first matching message without a result is evaluated
                    if (h.result != null) {
                        // Already got the result, try the next one
                        continue;
                    }

                    // Only the first two bytes of the command array are compared, so it must hold
                    // at least two bytes.
                    h.result = result ? MessageTransmissionResult.SUCCESS : MessageTransmissionResult.FAILURE;
                    // Counting the latch down releases the thread blocked in
                    // sendComTax2MessageAndWaitResult.
                    h.sendWaitHandle.countDown();

                    // A result consumed by a synchronous waiter does not also reach
                    // onComTax2MessageSent or onComTax2MessageSendFailed.
                    return;
                }
            }
        }

        // Reached only when no waiting handle matched, so asynchronous sends are reported through
        // the overridable hooks.
        if (result) {
            onComTax2MessageSent(command);
        } else {
            onComTax2MessageSendFailed(command);
        }
    }

    @Override
    public void Dispose() {
        // Exceptions from stopping the channel are printed and not rethrown, so Dispose does not
        // fail.
        try {
            if (_ds == null) return;

            _ds.ProtocolStop(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean ParserEnabledGet() {
        return _parserEn;
    }

    @Override
    public void ParserEnabledSet(boolean bEnabled) {
        _parserEn = bEnabled;
    }

    /**
     * This has to be called by derived classes when raw bytes to interpret as a ComTax2Message are
     * received
     *
     * @param message The raw message data that is not known for sure to contain a ComTax2Message
     */
    public void processRawComTax2Data(byte[] message) {
        // A null buffer is ignored.
        if (message == null) {
            return;
        }

        // While the parser is disabled, incoming bytes are dropped, not buffered for later.
        if (_parserEn) {
            for (int i = 0; i < message.length; i++) {
                _ct2p.NewByteReceived(message[i]);
            }
        }
    }

    /**
     * Called when a ComTax2 message is received - can be overridden in derived classes to catch this
     *
     * @param message The ComTax2 message
     */
    public void onNewComTax2MessageReceived(ComTax2Message message) {
    }

    public abstract boolean onNewComTax2RawData(byte[] data);

    public void onComTax2MessageSent(byte[] ct2Message) {
    }

    public void onComTax2MessageSendFailed(byte[] ct2Message) {
    }

    public void onComTax2MessageReceiveFailed(DestinationDevices source, byte[] ct2command, byte[] ct2Body) {
    }

    @Override
    public void sendComTax2Message(ComTax2Message message) {
        message.setBody(_serializer.serialize(message));
        // Sets the body from the serializer before handing the message to the base manager for
        // framing.
        SendGenericMessage(message);
    }

    /**
     * Called from onSendComTax2MessageAndWaitResult to manage synchronous-like message sending
     */
    @Override
    public MessageTransmissionResult sendComTax2MessageAndWaitResult(ComTax2Message ct2Message, int timeout) {
        // Now wait on the synchronous waiting messages for the result notification
        Ct2MessageTransmissionHandle messageHandle = new Ct2MessageTransmissionHandle(ct2Message);
        // The handle is registered before sending, so a transmission result that arrives while
        // SendGenericMessage is still running can find it.
        synchronized (_synchronousWaitingMessages) {
            _synchronousWaitingMessages.add(messageHandle);
        }

        // The body is not serialized here; ComTax2ManagerBase.onSendComTax2MessageAndWaitResult
        // sets it before calling this method.
        SendGenericMessage(ct2Message);

        // Wait for the waitHandle to get returnValue
        try {
            // On timeout the result becomes TIMEOUT. On interrupt too, unless a result already
            // arrived.
            if (!messageHandle.sendWaitHandle.await(timeout, TimeUnit.MILLISECONDS)) {
                // With a timeout of zero or less, CountDownLatch.await returns at once, so the
                // result is TIMEOUT unless delivery was already reported.
                messageHandle.result = MessageTransmissionResult.TIMEOUT;
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored so callers can still see it; the handle's result is
            // then settled below.
            Thread.currentThread().interrupt();
        }

        // done
        synchronized (_synchronousWaitingMessages) {
            // After an interrupt with no result yet, the outcome is reported as TIMEOUT.
            if (messageHandle.result == null) {
                messageHandle.result = MessageTransmissionResult.TIMEOUT;
            }
            if (_synchronousWaitingMessages.contains(messageHandle)) {
                // Removing the handle here lets later results for the same command reach the next
                // waiter or the asynchronous hooks.
                _synchronousWaitingMessages.remove(messageHandle);
            }
        }
        return messageHandle.result;
    }

    // Processes count bytes of the raw data starting at offset
    public void processRawComTax2Data(byte[] message, int offset, int count) {
        // Passes count bytes starting at offset to the single-argument overload; offset must lie
        // within the array.
        processRawComTax2Data(Arrays.copyOfRange(message, offset, count+offset));
    }

    /**
     * A class to wrap message sending requests waiting for a result
     */
    public class Ct2MessageTransmissionHandle {
        public ComTax2Message message;
        public CountDownLatch sendWaitHandle;
        public MessageTransmissionResult result;

        public Ct2MessageTransmissionHandle(ComTax2Message msg) {
            message = msg;
            // A count of one, so a single countDown from onComTax2TransmissionResult releases the
            // waiter.
            sendWaitHandle = new CountDownLatch(1);
            result = null;
        }
    }
}
