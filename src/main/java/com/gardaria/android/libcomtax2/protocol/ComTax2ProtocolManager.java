/*
 * Runs a ComTax2 protocol session over an IProtocolChannel. A background reader thread copies each
 * chunk read from the channel into processRawComTax2Data. The onNewComTax2RawData override writes
 * the bytes it is given to the channel. Decoded messages passed to onNewComTax2MessageReceived are
 * fanned out to the registered listeners. The constructor opens the channel and starts the reader
 * thread, and stop() closes both. The volatile _open and _closing flags are shared between the
 * caller's thread and the reader thread.
 */
package com.gardaria.android.libcomtax2.protocol;

import android.util.Log;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.serialization.SerializationException;
import com.gardaria.protocols.ComTax2.MessageTransmissionEventArgs;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the ComTax2 protocol management
 */
public class ComTax2ProtocolManager extends ComTax2Protocol implements IComTax2ProtocolManager {

    private static final String TAG = ComTax2ProtocolManager.class.getSimpleName();

    /**
     * Sizes both the ByteBuffer and the copy array, so one read delivers at most 2048 bytes to the
     * parser.
     */
    private static final int READ_BUFFER_SIZE = 2048;
    /**
     * Receive timeout, send timeout and retry count used by the single-argument constructor and
     * passed to the superclass.
     */
    private static final int TIMEOUT_RX = 1000;
    private static final int TIMEOUT_TX = 1000;
    private static final int MAX_RETRIES = 4;

    private IProtocolChannel _protocolChannel;
    private Thread _readerThread;
    /**
     * Volatile because the reader thread polls it while stop() changes it from another thread.
     */
    private volatile boolean _open = false;
    /**
     * Set during stop() so the reader loop exits and drops any data read while the channel is
     * shutting down.
     */
    private volatile boolean _closing = false;
    private List<IComTax2MessageDeliveredHandler> _evList = new ArrayList<IComTax2MessageDeliveredHandler>();
    private final List<NewComTax2MessageListener> _listeners;

    /**
     * When true, onNewComTax2RawData returns false and writes nothing to the channel.
     */
    private boolean _snifferMode = false;
    /**
     * Reports true whatever was passed to ParserEnabledSet.
     */
    @Override public boolean ParserEnabledGet()
    {
        return true;
    }
    @Override public void  ParserEnabledSet(boolean value)
    {
    }

    /**
     * Calls the handlers in registration order; an exception from one is printed and the remaining
     * handlers still run.
     */
    private void ComTax2MessageDeliveredFire(Object sender,MessageTransmissionEventArgs args)
    {
        for (IComTax2MessageDeliveredHandler h : _evList)
            try
            {
                h.OnMessageDelivered(sender,args);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }

    }

    /**
     * open() is called only if the channel is not already open, so a channel the caller opened is
     * reused. A ChannelException from open propagates before any thread starts. _open is set
     * before start() so the loop condition holds on its first check.
     */
    public ComTax2ProtocolManager(IProtocolChannel protocolChannel, int timeoutReceive, int timeoutSend, int maxRetries, boolean snifferMode)
                                  throws ChannelException
    {
        super(timeoutReceive, timeoutSend, maxRetries);

        _snifferMode = snifferMode;
        _listeners = new ArrayList<>();
        _protocolChannel = protocolChannel;
        if (!_protocolChannel.isOpen())
        {
            _protocolChannel.open();
        }
        _open = true;
        _readerThread = new Thread(new Runnable() {
                @Override public void run() {
                    ComTax2ReaderThreadMain();
                }
            });
        _readerThread.setName("ComTax2ManagerReaderThread");
        _readerThread.start();
    }

    public ComTax2ProtocolManager(IProtocolChannel protocolChannel, int timeoutReceive, int timeoutSend, int maxRetries)
                                  throws ChannelException
    {
        this(protocolChannel, timeoutReceive, timeoutSend, maxRetries, false);
    }

    public ComTax2ProtocolManager(IProtocolChannel protocolChannel)
                                  throws ChannelException
    {
        this(protocolChannel, TIMEOUT_RX, TIMEOUT_TX, MAX_RETRIES, false);
    }

    /**
     * Loops until stop() clears _open or sets _closing. Only exceptions outside the
     * ChannelException catch end the thread early.
     */
    private void ComTax2ReaderThreadMain()
    {
        try
        {
            ByteBuffer buf = ByteBuffer.allocate(READ_BUFFER_SIZE);
            byte[] data = new byte[READ_BUFFER_SIZE];

            while (_open && !_closing)
            {
                try
                {
                    ((Buffer) buf).clear();
                    int count = _protocolChannel.read(buf);
                    // The flags are checked again after the read returns, so bytes that arrive
                    // while stop() runs are discarded, not parsed.
                    if (_open && !_closing)
                    {
                        ((Buffer) buf).flip();
                        buf.get(data, 0, count);
                        processRawComTax2Data(data, 0, count);
                    }
                }
                catch (ChannelException exc)
                {
                    Log.e(TAG, "Error during read operation from the communication channel.", exc);
                }
            }
            Log.i(TAG, "Reader thread terminated correctly.");
        }
        catch (Exception exc)
        {
            Log.e(TAG, "Reader thread encountered an error and was terminated.", exc);
        }
    }

    @Override public void close()
    {
        stop();
    }

    @Override
    public void onNewComTax2MessageReceived(ComTax2Message message)
    {
        // Listeners are notified while holding the _listeners lock, so register and unregister
        // wait until notification ends. A throwing listener stops the loop and its exception
        // reaches the caller.
        synchronized (_listeners)
        {
            for (NewComTax2MessageListener listener : _listeners)
            {
                listener.onNewMessage(message);
            }
        }
    }

    @Override
    public boolean onNewComTax2RawData(byte[] data)
    {
        try
        {
            // Returns true only after a successful write; it returns false when the manager is
            // closed, in sniffer mode, or when the write throws.
            if (_open && !_snifferMode)
            {
                _protocolChannel.write(ByteBuffer.wrap(data), data.length);
                return true;
            }
        }
        catch (ChannelException exc)
        {
            Log.e(TAG, "Error during write operation from the communication channel.", exc);
        }

        return false;
    }

    @Override
    public void registerOnMessageSentListener(IComTax2MessageDeliveredHandler hand)
    {
        // Unlike new-message listeners, a handler added twice is stored twice.
        _evList.add(hand);
    }

    @Override
    public void registerOnNewMessageListener(NewComTax2MessageListener listener)
    {
        synchronized (_listeners)
        {
            // Duplicates are ignored, so each listener is notified at most once per message.
            if (!_listeners.contains(listener))
            {
                _listeners.add(listener);
            }
        }
    }

    public void stop()
    {
        // Does nothing once the manager is closed, so calling close() again has no effect.
        if (_open)
        {
            // _closing is set first so the reader loop stops parsing before the channel goes away.
            _closing = true;

            try
            {
                // A fixed message with no payload is sent while the channel is still open; a
                // SerializationException is ignored so shutdown continues.
                ComTax2Message exitMessage = new ComTax2Message((byte) 76,
                                                                (byte) 71,
                                                                null,
                                                                DestinationDevices.PC,
                                                                DestinationDevices.AITP);

                sendComTax2Message(exitMessage);
            }
            catch (SerializationException e) {}

            // The channel is closed before the flags are cleared. Exceptions from interrupting or
            // stopping the reader thread are ignored.
            _protocolChannel.close();
            _open = false;
            _closing = false;
            try {
                _readerThread.interrupt();
                _readerThread.stop();
            }
            catch (Exception ex)
            {

            }
        }
    }

    @Override
    public void unregisterOnMessageSentListener(IComTax2MessageDeliveredHandler hand)
    {
        // Removes one occurrence of the handler, if present.
        _evList.remove(hand);
    }

    @Override
    public void unregisterOnNewMessageListener(NewComTax2MessageListener listener)
    {
        synchronized (_listeners)
        {
            if (_listeners.contains(listener))
            {
                _listeners.remove(listener);
            }
        }
    }

}
