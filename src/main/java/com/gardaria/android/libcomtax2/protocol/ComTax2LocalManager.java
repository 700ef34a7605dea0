/*
 * Adapts the platform ComTax service, obtained from ComTaxManagerFactory, to
 * IComTax2ProtocolManager. Outgoing messages are serialized and wrapped in a
 * ComTax2MessageInterface before they are handed to the service. Incoming ones arrive through a
 * ComTaxUserListener registered in the constructor, are rebuilt as ComTax2Message objects and go
 * to every new-message listener. Send results go first to the inherited queue's
 * processMessageSendResult and then to every delivery handler. close unregisters the service
 * listener; the queue and parser settings do nothing, and the raw, pause and baud-rate calls pass
 * straight to the service.
 */
package com.gardaria.android.libcomtax2.protocol;

import android.content.Context;
import android.util.Log;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.serialization.ComTax2Serializer;
import com.gardaria.android.libplatforms.ComTax2MessageInterface;
import com.gardaria.android.libplatforms.ComTaxManagerFactory;
import com.gardaria.android.libplatforms.ComTaxManagerInterface;
import com.gardaria.android.libplatforms.ComTaxUserListener;
import com.gardaria.protocols.ComTax2.MessageTransmissionEventArgs;

import java.util.ArrayList;
import java.util.List;

public class ComTax2LocalManager extends ComTax2MessageQueue implements IComTax2ProtocolManager {

    private static final String TAG = ComTax2LocalManager.class.getSimpleName();

    private ComTaxManagerInterface _comtaxService = null;
    /**
     * Delivery handlers, guarded by locking the list; they are copied before firing, so a handler
     * may register or unregister during a callback.
     */
    private List<IComTax2MessageDeliveredHandler> _evList = new ArrayList<IComTax2MessageDeliveredHandler>();
    private ComTax2Serializer _serializer = new ComTax2Serializer();
    /**
     * Listeners are called while this list is locked, so a slow listener holds up registration
     * calls from other threads.
     */
    private final List<NewComTax2MessageListener> _listeners = new ArrayList<NewComTax2MessageListener>();
    private ComTaxUserListener _serviceListener;

    private static ComTaxManagerInterface getManager(Context ctx) {
        return ComTaxManagerFactory.get(ctx);
    }

    private ComTax2MessageInterface getMessageInterface(final ComTax2Message message) {

        // The body is serialized once, when the wrapper is built, so later body changes are not
        // seen by the service; command, sub-command and devices are read from the message on each
        // call.
        final byte[] messageBody = _serializer.serialize(message);

        return new ComTax2MessageInterface() {
            @Override
            public byte getCommand() {
                return message.getCommand();
            }

            @Override
            public byte getSubCommand() {
                return message.getSubCommand();
            }

            @Override
            public byte[] getBody() {
                return messageBody;
            }

            @Override
            public short getSource() {
                // Source and destination must be non-null by the time the service reads them.
                return message.getSource().getValue();
            }

            @Override
            public short getDestination() {
                return message.getDestination().getValue();
            }
        };
    }

    public ComTax2LocalManager(Context ctx) {
        super();

        _comtaxService = getManager(ctx);
        // Needed because inside the anonymous listener this refers to the listener, not the
        // manager.
        final ComTax2LocalManager svc = this;

        _serviceListener = new ComTaxUserListener() {
            @Override
            public void onNewComTax2MessageReceived(ComTax2MessageInterface message) {

                // Unmatched device ids become DestinationDevices.Unknown, and the body gets only
                // the default single byte-array field.
                ComTax2Message msg = new ComTax2Message(
                        message.getCommand(),
                        message.getSubCommand(),
                        message.getBody(),
                        DestinationDevices.getValue(message.getSource()),
                        DestinationDevices.getValue(message.getDestination()));

                // Invoking each listener
                synchronized(_listeners) {
                    for (NewComTax2MessageListener listener : _listeners) {
                        listener.onNewMessage(msg);
                    }
                }
            }

            @Override
            public void onMessageSendResultReceived(byte command, byte subcommand, boolean success) {
                // The inherited queue gets the result before any delivery handler does.
                processMessageSendResult(command, subcommand, success);

                // The event carries a body-less message with only the command pair, and its source
                // PC and destination Unknown are fixed values rather than taken from the sent
                // message. The sender passed to handlers is the service listener, not the manager.
                MessageTransmissionEventArgs e = new MessageTransmissionEventArgs(
                        success,
                        new ComTax2Message(command, subcommand, null, DestinationDevices.PC, DestinationDevices.Unknown)
                );

                svc.ComTax2MessageDeliveredFire(this, e);
            }
        };

        // Runs last, once _serviceListener exists; the service can call back from this point on.
        _comtaxService.register(_serviceListener);
    }

    @Override
    public void close() {
        // Only unregisters from the service; registered listeners and handlers stay in their
        // lists.
        _comtaxService.unregister(_serviceListener);
    }

    @Override
    public void TxQueueEnable(boolean value) {
        // No-op
    }

    @Override
    public boolean ParserEnabledGet() {
        // The parser is always reported as enabled
        return true;
    }

    @Override
    public void ParserEnabledSet(boolean value) {
        // No-op
    }

    @Override
    public void TxQueueClear() {
        // No-op
    }

    @Override
    public void sendComTax2Message(ComTax2Message message) {
        this._comtaxService.sendComTax2Message(getMessageInterface(message));
    }

    @Override
    public void unregisterOnMessageSentListener(IComTax2MessageDeliveredHandler receiver) {
        // Synchronised on _evList, like _listeners. register allows duplicates, so a handler added
        // twice is called twice.
        synchronized(_evList) {
            _evList.remove(receiver);
        }
    }

    @Override
    public void registerOnMessageSentListener(IComTax2MessageDeliveredHandler receiver) {
        synchronized(_evList) {
            _evList.add(receiver);
        }
    }

    @Override
    public void registerOnNewMessageListener(NewComTax2MessageListener listener) {
        synchronized(_listeners) {
            // A listener that is already present is not added again, so each one is called at most
            // once per message.
            if(!_listeners.contains(listener))
                _listeners.add(listener);
        }
    }

    @Override
    public void unregisterOnNewMessageListener(NewComTax2MessageListener listener) {
        synchronized(_listeners) {
            if(_listeners.contains(listener))
                _listeners.remove(listener);
        }
    }

    @Override
    public MessageTransmissionResult sendComTax2MessageAndWaitResult(ComTax2Message message, int millisecondsTimeout) {
        // The handle is created before the message is sent, so it exists before the service can
        // report the result.
        Ct2MessageTransmissionHandle sndHandle = createSendHandle(message, millisecondsTimeout);
        this._comtaxService.sendComTax2Message(getMessageInterface(message));

        return waitSendResult(sndHandle);
    }

    private void ComTax2MessageDeliveredFire(Object sender, MessageTransmissionEventArgs msgSentEvtArgs) {
        List<IComTax2MessageDeliveredHandler> handlers;
        synchronized(_evList) {
            handlers = new ArrayList<IComTax2MessageDeliveredHandler>(_evList);
        }
        // Each handler runs outside the lock on the copy; an exception from one is printed and the
        // remaining handlers still run.
        for (IComTax2MessageDeliveredHandler proc : handlers) {
            try {
                proc.OnMessageDelivered(sender, msgSentEvtArgs);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    public void rawWrite(byte[] bytes)
    {
        // Raw bytes skip serialization and go straight to the service.
        this._comtaxService.rawWrite(bytes);
    }

    public int rawRead(byte[] bytes)
    {
        return this._comtaxService.rawRead(bytes);
    }

    public boolean isPaused()
    {
        return this._comtaxService.isPaused();
    }

    public void pause() {
        // The log lines bracket the service call, so the second one appears only if pause returns
        // without throwing.
        Log.i(TAG, "Asking system ComTax service to enter pause mode");
        this._comtaxService.pause();
        Log.i(TAG, "ComTax service entered pause mode");
    }

    public void resume() {
        Log.i(TAG, "Asking system ComTax service to exit pause mode");
        this._comtaxService.resume();
        Log.i(TAG, "ComTax service exited pause mode");
    }

    public void resetBaudRate() { this._comtaxService.resetBaudRate(); }

    public void setBaudRate(int baudRate) {  this._comtaxService.setBaudRate(baudRate); }

}
