/*
 * ListenThread binds the server socket and starts one ClientBootstrapperThread for each client it
 * accepts. Each bootstrapper connects to the remote host and starts one reader and one writer
 * thread for each direction. Readers copy the chunks they receive into their writer's queue, and
 * each writer drains that queue whenever its event is signalled. All threads share mRunning and
 * mStopEvent. stop clears the flag, sets the event and closes the server socket, and start resets
 * both so the bridge can run again.
 */
package com.gardaria.android.libutility.io;

import com.gardaria.android.libutility.concurrent.AutoResetEvent;
import com.gardaria.android.libutility.concurrent.ManualResetEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;

/**
 * Relays TCP connections. Each client accepted on the listen port gets its own connection to the
 * remote host, and bytes are copied both ways until stop is called or both sides have closed.
 */
public class SocketBridge
{
    private final String mRemoteHost;
    private final int mRemotePort;
    /**
     * Passed to ServerSocket with a backlog of 50 pending connections.
     */
    private final InetAddress mListenAddress;
    private final int mListenPort;
    /**
     * This is a manual-reset event, so once set it stays set and every client thread sees it.
     */
    private final ManualResetEvent mStopEvent;

    /**
     * Volatile so that the loops on every thread see a stop without locking.
     */
    private volatile boolean mRunning = false;
    /**
     * Assigned on the listen thread and read by stop, which may run on another thread.
     */
    private ServerSocket mServer = null;

    public SocketBridge(String remoteHost, int remotePort, InetAddress listenAdress, int listenPort)
    {
        mListenAddress = listenAdress;
        mListenPort = listenPort;

        mRemoteHost = remoteHost;
        mRemotePort = remotePort;

        mStopEvent = new ManualResetEvent(false);
    }

    /**
     * The flag and event are set before the thread starts, so its first loop check already sees
     * the running state.
     */
    public void start()
    {
        ListenThread listener = new ListenThread();

        mRunning = true;
        mStopEvent.reset();
        listener.start();
    }

    /**
     * Closing the server makes a blocked accept throw, so the listen loop wakes, reads mRunning as
     * false and exits.
     */
    public void stop()
    {
        mRunning = false;
        mStopEvent.set();

        if (mServer != null)
        {
            try { mServer.close(); }
            catch (IOException ex) { ex.printStackTrace(); }
        }
    }

    public class ListenThread extends Thread
    {
        private ListenThread()
        {

        }

        @Override
        public void run()
        {
            try
            {
                mServer = new ServerSocket(mListenPort, 50, mListenAddress);

                while (mRunning)
                {
                    try
                    {
                        // After stop closes the socket, accept throws; the exception is caught
                        // here and the loop ends on the next mRunning check.
                        Socket client = mServer.accept();
                        ClientBootstrapperThread bootstrapper = new ClientBootstrapperThread(client);

                        bootstrapper.start();
                    }
                    catch (IOException ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }

            catch (IOException ex)
            {
                ex.printStackTrace();
            }

            finally
            {
                if (mServer != null)
                {
                    try
                    {
                        mServer.close();
                    }
                    catch (IOException ex)
                    {
                        ex.printStackTrace();
                    }
                }

                // Calling stop here makes client threads see the stop event even when binding the
                // port failed.
                stop();
            }

            mRunning = false;
            mStopEvent.set();
        }
    }

    public class ClientBootstrapperThread extends Thread
    {
        private final Socket mLocal;
        private Socket mRemote;
        private final List<StreamWriterThread> mWriters = new ArrayList<>();

        public ClientBootstrapperThread(Socket local)
        {
            mLocal = local;
        }

        /**
         * Each direction gets its own reader and writer, so every client uses four relay threads
         * plus the bootstrapper.
         */
        private void bridge(Socket one, Socket two) throws IOException
        {
            forwardStream(one, two);
            forwardStream(two, one);
        }

        private void forwardStream(Socket source, Socket sink) throws IOException
        {
            InputStream input = source.getInputStream();
            OutputStream output = sink.getOutputStream();

            StreamWriterThread writerThread = new StreamWriterThread(output, sink);
            StreamReaderThread readerThread = new StreamReaderThread(input, writerThread);

            // Only writers are tracked, because run waits on them to decide when the connection is
            // finished.
            mWriters.add(writerThread);
            writerThread.start();
            readerThread.start();
        }

        @Override
        public void run()
        {
            try
            {
                // The connection is made on this thread, so a slow connect does not hold up
                // accepting other clients.
                mRemote = new Socket(mRemoteHost, mRemotePort);

                bridge(mLocal, mRemote);

                // The connection is held open until the bridge stops or both writers have ended,
                // which they do once both sides have ended their streams.
                for (StreamWriterThread writer : mWriters)
                    while (writer.isAlive() && !mStopEvent.get()) writer.join(1000);
            }
            catch (IOException | InterruptedException ex)
            {
                ex.printStackTrace();
            }

            finally
            {
                // mRemote stays null if the connect failed; the local socket is still closed
                // below.
                if (mRemote != null)
                {
                    try
                    {
                        mRemote.close();
                    }
                    catch (IOException ex)
                    {
                        ex.printStackTrace();
                    }
                }

                try
                {
                    // Closing the sockets also makes readers blocked in read throw, which ends
                    // those threads.
                    mLocal.close();
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }

    public class StreamReaderThread extends Thread
    {
        private final InputStream mInput;
        private final StreamWriterThread mOutput;

        public StreamReaderThread(InputStream input, StreamWriterThread output)
        {
            mInput = input;
            mOutput = output;
        }

        @Override
        public void run()
        {
            try
            {
                // One 1 MiB buffer per reader can be reused because sendData copies each chunk.
                byte[] buffer = new byte[1024 * 1024];
                int result;

                // mRunning is only checked between reads, since a blocked read returns only on
                // data, end of stream or a closed socket.
                while (mRunning)
                {
                    result = mInput.read(buffer);

                    // end of stream reached
                    if (result < 0) break;

                    mOutput.sendData(buffer, 0, result);
                }
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }

            finally
            {
                // Passing null wakes the writer without queueing data when the stream ends or
                // fails, and tells it to stop and shut down the sink's output once it has written
                // what is queued.
                mOutput.sendData(null, 0, 0);
            }
        }
    }

    public class StreamWriterThread extends Thread
    {
        private final OutputStream mOutput;
        private final Socket mSink;
        /**
         * Auto-reset, so several sendData calls before one wait give a single wakeup; the drain
         * loop empties the whole queue, so no data is lost.
         */
        private final AutoResetEvent mDataAvailableEvent;
        /**
         * The reader adds and the writer polls on different threads, so every access synchronizes
         * on the queue.
         */
        private final Queue<byte[]> mOutputQueue;
        /**
         * Volatile because the reader thread sets it and this thread reads it.
         */
        private volatile boolean mSourceEnded = false;

        public StreamWriterThread(OutputStream output, Socket sink)
        {
            mDataAvailableEvent = new AutoResetEvent(false);
            mOutput = output;
            mSink = sink;
            mOutputQueue = new ArrayDeque<>();
        }

        private byte[] getNextBuffer()
        {
            synchronized (mOutputQueue)
            {
                return mOutputQueue.poll();
            }
        }

        @Override
        public void run()
        {
            try
            {
                byte[] buffer;

                while (mRunning)
                {
                    // The timeout makes the writer check mRunning at least once a second even when
                    // no data arrives.
                    mDataAvailableEvent.waitOne(1000);

                    if (mRunning)
                    {
                        // Read before draining: sendData queues all data before it marks the end.
                        boolean sourceEnded = mSourceEnded;
                        while ((buffer = getNextBuffer()) != null)
                            if (buffer.length > 0) mOutput.write(buffer, 0, buffer.length);
                        if (sourceEnded)
                        {
                            // Half-closes the sink: its peer sees end of stream, while the
                            // opposite direction keeps flowing.
                            mSink.shutdownOutput();
                            break;
                        }
                    }
                }
            }
            catch (IOException | InterruptedException ex)
            {
                ex.printStackTrace();
            }
        }

        /**
         * Copies only the count bytes starting at offset; offset 0 and count 10 from the 1 MiB
         * buffer give a 10-byte array. Non-null data with count 0 is neither queued nor treated as
         * the end.
         */
        public void sendData(byte[] data, int offset, int count)
        {
            if ((data != null) && (count > 0))
            {
                data = Arrays.copyOfRange(data, offset, count + offset);

                synchronized (mOutputQueue)
                {
                    mOutputQueue.add(data);
                }
            }
            if (data == null) mSourceEnded = true;

            mDataAvailableEvent.set();
        }
    }
}
