/*
 * Implements IProtocolChannel over a TCP socket. The constructor only stores host and port, and
 * open() connects and caches the socket's input and output streams. read and write use those
 * cached streams, so open() must succeed first. Each IOException is rethrown as a ChannelException
 * naming host and port, except in close(), which only logs it.
 */
package com.gardaria.android.libcomtax2.protocol;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * Implements the ComTax2 protocol communication channel with a socket.
 */
public class SocketChannel implements IProtocolChannel, Closeable {

    private String _host;
    private int _port;
    /**
     * Null until the first open(); replaced by a new socket when open() finds it closed or
     * disconnected.
     */
    private Socket _socket;
    private InputStream _inStream;
    private OutputStream _outStream;

    /**
     * Creates a new instance
     * @param host The host name
     * @param port The port
     */
    public SocketChannel(String host, int port)  {
        _host = host;
        _port = port;
    }

    @Override
    public void close() {
        try
        {
            // A socket that never connected is skipped. The fields keep their values, so isOpen()
            // turns false through isClosed() and a later open() builds a new socket.
            if (_socket != null && _socket.isConnected())
            {
                _socket.close();
            }
        } catch (IOException e)
        {
            String fmt="Could not close socket %1$s:%2$d";
            Log.e(String.format(fmt, _host, _port), e.toString());
        }
    }

    @Override
    public boolean isOpen() {
        // Socket.isConnected() stays true after close(), so isClosed() must also be checked.
        return _socket != null && _socket.isConnected() && !_socket.isClosed();
    }

    @Override
    public void open() throws ChannelException{

        try {
            // A new connection is made only when there is no live socket, so calling open() on an
            // open channel does nothing.
            if(_socket == null || !_socket.isConnected() || _socket.isClosed())
                    {
            // Blocks until connected; an unknown host or a refused connection raises an
            // IOException that is wrapped below.
            _socket = new Socket(_host, _port);
            _inStream = _socket.getInputStream();
            _outStream = _socket.getOutputStream();
                    }
        }
        catch (IOException e)
        {
            String fmt="Could not connect socket to %1$s:%2$d";
            String msg=String.format(Locale.US, fmt, _host, _port);
            throw new ChannelException(msg, e);
        }
    }

    @Override
    public int read(ByteBuffer buffer) throws ChannelException {
        try
        {
            // Reads up to the buffer's remaining bytes into a temporary array, then appends them at
            // the buffer's current position.
            byte[] tmp = new byte[buffer.remaining()];
            // Blocks until data arrives. With 2048 bytes remaining and 5 received, nread is 5 and
            // the position advances by 5. At end of stream -1 is returned and the buffer is left
            // unchanged.
            int nread = _inStream.read(tmp);
            if (nread > 0)
                buffer.put(tmp, 0, nread);
            return nread;
        } catch (IOException e) {
            String fmt="Could not read data from socket %1$s:%2$d";
            String msg=String.format(fmt, _host, _port);
            throw new ChannelException(msg, e);
        }
    }

    @Override
    public void write(ByteBuffer _protocolChannel, int length) throws ChannelException {
        try{
            // Writes from the start of the backing array, ignoring the buffer's position, so it
            // needs an array-backed buffer. The manager passes ByteBuffer.wrap(data), whose array
            // starts at the data.
            _outStream.write(_protocolChannel.array(), 0, length);
        }
        catch (IOException e)
        {
            String fmt="Could not write data to socket %1$s:%2$d";
            String msg=String.format(fmt, _host, _port);
            throw new ChannelException(msg, e);
        }
    }
}
