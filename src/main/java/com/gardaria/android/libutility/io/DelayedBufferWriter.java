/*
 * Queues written text in memory and passes it to the wrapped writer later, from a background
 * thread or on flush and close. The write overrides and newLine only add strings to a concurrent
 * queue and their lengths to a running character count. flushInternal drains that queue into the
 * inherited BufferedWriter. With a positive interval, a thread wakes on a timer, on flush, or once
 * the count passes the maximum, and close waits for that thread to end before draining the rest.
 * Text written after close is dropped.
 */
package com.gardaria.android.libutility.io;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DelayedBufferWriter extends BufferedWriter {
    private static final String TAG;

    static {
        TAG = "DelayedBufferWriter";
    }

    /**
     * Milliseconds between background flushes; zero or less starts no thread, so text reaches the
     * wrapped writer only through flush and close.
     */
    private int _autoFlushInterval;
    /**
     * Characters queued but not yet written; changed only while holding the queue's monitor, so it
     * matches the queue contents.
     */
    private long _currentLogBufferSize;
    private boolean _open;
    private long _maximumBufferSize;
    /**
     * Monitor that close waits on until the background thread reports that it has left its loop.
     */
    private Object _closingHandle;

    private final Queue<String> _logMessagesBuffer;

    public DelayedBufferWriter(Writer out) {
        this(out, 0, 0);
    }

    public DelayedBufferWriter(Writer out, int autoFlushInterval, long maximumBufferSize) {
        super(out);
        _currentLogBufferSize = 0;
        _open = false;
        _closingHandle = new Object();
        _logMessagesBuffer = new ConcurrentLinkedQueue<>();

        _autoFlushInterval = autoFlushInterval;
        _maximumBufferSize = maximumBufferSize;

        _open = true;
        if(autoFlushInterval > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while(_open) {
                        try {
                            // The wait releases this writer's monitor; flush, close and
                            // appendBuffer wake it early with notify, otherwise it times out after
                            // the interval. An interrupt skips the flush and loops again.
                            synchronized(DelayedBufferWriter.this) {
                                DelayedBufferWriter.this.wait(_autoFlushInterval);
                            }
                            try {
                                flushInternal();
                            } catch(IOException ex) {
                                Log.e(TAG, ex.getMessage());
                            }
                        } catch(InterruptedException ex) {
                        }
                    }

                    synchronized(_closingHandle) {
                        _closingHandle.notify();
                    }
                }
            }).start();
        }
    }

    /**
     * Polls one message at a time, so writers can keep queueing while earlier text is written;
     * anything queued after the last size check stays for a later drain.
     */
    private void flushInternal() throws IOException {
        while(_logMessagesBuffer.size() > 0) {
            String message;
            synchronized(_logMessagesBuffer) {
                message = _logMessagesBuffer.poll();

                if(message != null) {
                    _currentLogBufferSize -= message.length();
                }
            }

            if(message != null) {
                // The (String, int, int) form, because Writer.write(String) would call back into
                // the overrides below and queue the text again.
                super.write(message, 0, message.length());
            }
        }


        super.flush();
    }


    @Override
    public void close() throws IOException {
        synchronized(_closingHandle) {
            // Closing again does nothing; the ended background thread would never signal it.
            if(!_open) return;
            _open = false;
            synchronized(this) {
                notify();
            }
            try {
                // Without a background thread nothing would signal the closing handle.
                if(_autoFlushInterval > 0)
                    _closingHandle.wait();
            } catch(InterruptedException e) {
            }
        }
        // Writes what the background thread left, or everything when there is no thread.
        flushInternal();
        super.close();
    }

    @Override
    public synchronized void flush() throws IOException {
        // Wakes the background thread to write the queued text; without one, writes it here.
        if(_autoFlushInterval > 0)
            notify();
        else
            flushInternal();
    }

    @Override
    public void newLine() {

        appendBuffer(System.lineSeparator());
    }

    @Override
    public void write(int c) {

        appendBuffer(Character.toString((char) c));
    }

    @Override
    public void write(String str) {
        appendBuffer(str);
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
        appendBuffer(new String(cbuf, off, len));
    }

    @Override
    public void write(String str, int off, int len) {
        appendBuffer(str.substring(off, off + len));
    }

    private void appendBuffer(String str) {
        if(!_open) return;

        long bufferSize;
        synchronized(_logMessagesBuffer) {
            _logMessagesBuffer.add(str);
            bufferSize = _currentLogBufferSize += str.length();
        }

        // Example: with a maximum of 1000, a write taking the count from 990 to 1010 wakes the
        // background thread at once; with the default maximum of 0, any nonempty string does.
        if(bufferSize > _maximumBufferSize) {
            synchronized(this) {
                notify();
            }
        }
    }
}
