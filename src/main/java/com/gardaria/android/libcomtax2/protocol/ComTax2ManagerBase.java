package com.gardaria.android.libcomtax2.protocol;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.serialization.ComTax2Serializer;
import com.gardaria.android.libcomtax2.serialization.SerializationException;
import com.gardaria.android.libutility.concurrent.ManualResetEvent;
import com.gardaria.android.libutility.logging.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.Report;

/**
 * This is a wrapper around ComTax2Manager that handles message management and low level delivering
 */
public abstract class ComTax2ManagerBase implements NewComTax2MessageListener, AutoCloseable {
    protected static final String CLASS_TAG = ComTax2ManagerBase.class.getSimpleName();
    /**
     * Source of the messages to be sent
     */
    protected ComTax2MessageSender _outgoingMessageSender;
    /**
     * ComTax2 protocol, automatically registers as OnNewCT2MessageEventListener
     */
    protected IComTax2ProtocolManager _ct2m;
    /**
     * TAG for logging
     */
    protected String TAG;
    /**
     * Messages class type map
     */
    protected HashMap<String, Class> _knownTypes;
    /**
     * This is only to use to wait synchronously for waiting a specific message
     */
    private final HashMap<String, List<Ct2ResponseWaitHandle>> _waitHandles = new HashMap<>();
    /**
     * Serializer
     */
    private ComTax2Serializer _serializer;

    /**
     * Passes a null tag, so TAG falls back to the class's simple name.
     */
    public ComTax2ManagerBase(IComTax2ProtocolManager manager) {
        this(manager, (String) null);
    }

    /**
     * With a null manager nothing is registered and both _outgoingMessageSender and _ct2m stay
     * null. Sending then goes through throwIllegalState until setComTax2MessageSender supplies a
     * sender.
     */
    public ComTax2ManagerBase(IComTax2ProtocolManager manager, String tag) {
        if (manager != null) {
            manager.registerOnNewMessageListener(this);
            _outgoingMessageSender = manager;
            _ct2m = manager;
        }
        TAG = tag == null ? CLASS_TAG : tag;
        _knownTypes = new HashMap<>();
        _serializer = new ComTax2Serializer();
    }

    private void fireSpecificEvent(ComTax2Message message) {
        // Only names registered in _knownTypes are turned into typed messages. Any other name goes
        // straight to the waiters as the raw message, with no deserialization and no onFireEvent.
        if (_knownTypes.containsKey(message.getMessageName())) {
            try {
                if (Log.isDebugLogEnabled()) {
                    android.util.Log.v(TAG, String.format("Decoding known %s message %s body length %d", message.getSource().toString(), message.getMessageName(), message.getBody().length));
                }
                Class t = _knownTypes.get(message.getMessageName());
                // Each registered class must declare a constructor taking a ComTax2Message.
                // Without one, the NoSuchMethodException is logged and the message is dropped.
                Constructor c = t.getDeclaredConstructor(ComTax2Message.class);
                ComTax2Message arg = (ComTax2Message) c.newInstance(message);
                // A pending waitForResponse on this name forces deserialization and onFireEvent
                // even when shouldFireEvent returns false. Waiters are released before onFireEvent
                // runs.
                boolean waiting;
                synchronized (_waitHandles) {
                    waiting = _waitHandles.containsKey(message.getMessageName());
                }
                if (waiting || shouldFireEvent(arg)) {
                    _serializer.deserialize(arg);
                    onMessageReceived(arg);
                    onFireEvent(arg);
                }
            } catch (InvocationTargetException | InstantiationException | IllegalAccessException |
                     NoSuchMethodException | SerializationException e) {
                // On any reflection or deserialization failure the waiters are not released, so
                // they run until their timeout.
                android.util.Log.e(TAG, "Exception occurred in fireSpecificEvent", e);
            }
        } else {
            onMessageReceived(message);
        }
    }

    /**
     * Wait handler helper, using by waitForResponse
     */
    private void onMessageReceived(ComTax2Message response) {
        String messageName = response.getMessageName();
        // Every waiter for the name receives the same response object. The whole list is then
        // removed, so a later message with that name finds no waiters.
        synchronized (_waitHandles) {
            if (_waitHandles.containsKey(messageName)) {
                for (Ct2ResponseWaitHandle handle : _waitHandles.get(response.getMessageName())) {
                    handle.response = response;
                    handle.waitHandle.set();
                }
                _waitHandles.remove(messageName);
            }
        }
    }

    /**
     * Implementations should implement shouldFireEvent to force the firing of the event processor
     * OnFireEvent method
     *
     * @param ct2Message New Ct2 message to process
     * @return True if the message should be deserialized and its event fired
     */
    public abstract boolean shouldFireEvent(ComTax2Message ct2Message);

    /**
     * Wait handler helper
     */
    private <T extends ComTax2Message> Ct2ResponseWaitHandle<T> registerWaitHandle(String messageName) {
        // Handles for the same name are grouped and all released by the next matching message from
        // the managed destination.
        Ct2ResponseWaitHandle<T> handle = new Ct2ResponseWaitHandle<>();
        synchronized (_waitHandles) {
            if (!_waitHandles.containsKey(messageName)) {
                _waitHandles.put(messageName, new ArrayList<>());
            }
            _waitHandles.get(messageName).add(handle);
        }
        return handle;
    }

    private <T extends ComTax2Message> T waitForResponse(Ct2ResponseWaitHandle<T> handle, int timeout) {
        try {
            // On timeout or interrupt the result is whatever response holds, normally null, and
            // the handle stays listed until that name next arrives.
            if (handle.waitHandle.waitOne(timeout)) {
                return handle.response;
            }
        } catch (InterruptedException e) {
            android.util.Log.e(TAG, "Exception during waitForResponse", e);
            Thread.currentThread().interrupt();
        }
        return handle.response;
    }

    /**
     * Do a TypeCast to return managed events
     */
    public abstract void onFireEvent(ComTax2Message message);

    /**
     * Returns the destination ComTax2 managed device
     */
    public abstract DestinationDevices getManagedDestination();

    /**
     * Unregister myself from ComTax2MessageSource
     */
    @Override
    public void close() {
        // Unregisters from the manager given to the constructor, and from the current sender when
        // it is a different protocol manager.
        if (_ct2m != null) {
            _ct2m.unregisterOnNewMessageListener(this);
        }
        ComTax2MessageSender source = _outgoingMessageSender;
        if (source != null && source != _ct2m) {
            if (source instanceof IComTax2ProtocolManager) {
                ((IComTax2ProtocolManager) source).unregisterOnNewMessageListener(this);
            }
        }
    }

    /**
     * Called every time a message is received, should fire events if required
     */
    public void decodeMessage(ComTax2Message message) {
        // Messages from any other source are dropped here and never reach waiters or onFireEvent.
        if (message.getSource() != getManagedDestination()) {
            return;
        }
        fireSpecificEvent(message);
    }

    public IComTax2ProtocolManager getComTax2ProtocolManager() {
        return _ct2m;
    }

    /**
     * Call the decodeMessage method to process new ComTax2 message
     */
    @Override
    public void onNewMessage(ComTax2Message message) {
        if (Log.isDebugLogEnabled()) {
            android.util.Log.d(TAG, "CT2 RX: " + message.toString());
        }
        decodeMessage(message);
    }

    /**
     * Applies required Serialization and actually sends the specified ComTax2 message
     */
    public void onSendComTax2Message(ComTax2Message message) {
        // The serializer output replaces the body before hand-off, so the sender only sees the
        // encoded form.
        message.setBody(_serializer.serialize(message));
        ComTax2MessageSender source = _outgoingMessageSender;
        if (source != null) {
            source.sendComTax2Message(message);
        } else {
            Report.throwIllegalState("Could not Send ComTax2 Message: OutgoingMessageSender is NULL");
        }
    }

    /**
     * Applies required Serialization and actually sends the specified ComTax2 message
     * returning the result of such operation
     */
    public MessageTransmissionResult onSendComTax2MessageAndWaitResult(ComTax2Message message, int timeout) {
        message.setBody(_serializer.serialize(message));
        ComTax2MessageSender source = _outgoingMessageSender;
        if (source != null) {
            return source.sendComTax2MessageAndWaitResult(message, timeout);
        } else {
            Report.throwIllegalState("Could not Send ComTax2 Message: OutgoingMessageSender is NULL");
            // Reached only if throwIllegalState returns without throwing.
            return null;
        }
    }

    /**
     * Sends any ComTax2 Message
     */
    public void sendComTax2Message(ComTax2Message message) {
        onSendComTax2Message(message);
    }

    /**
     * Sends the specified ComTax2Message and waits for an answer message
     */
    public <T extends ComTax2Message> T sendComTax2MessageAndWaitAnswer
    (ComTax2Message message, String expectedAnswerCommand, int timeout) {
        // The answer is matched by message name only. Any message with that name from the managed
        // destination satisfies the wait.
        Ct2ResponseWaitHandle<T> handle = registerWaitHandle(expectedAnswerCommand);
        onSendComTax2Message(message);
        return waitForResponse(handle, timeout);
    }

    /**
     * Send Message and waits for transmission OK/ERROR
     */
    public MessageTransmissionResult sendComTax2MessageSync(ComTax2Message message, int timeout) {
        return onSendComTax2MessageAndWaitResult(message, timeout);
    }

    /**
     * Allows to change the ComTax2 message sender for this component
     */
    public void setComTax2MessageSender(ComTax2MessageSender sender) {
        this._outgoingMessageSender = sender;
    }

    /**
     * response is written under the _waitHandles lock and set() is called after it, so a released
     * waiter reads the stored response.
     */
    public class Ct2ResponseWaitHandle<T extends ComTax2Message> {
        public ManualResetEvent waitHandle = new ManualResetEvent(false);
        public T response = null;
    }
}
