package com.gardaria.android.libcomtax2.protocol;

import java.nio.ByteBuffer;

/**
 * Defines the low level protocol communication channel
 */
public interface IProtocolChannel {
    /**
     * Closes the channel
     */
    void close();

    /**
     * Tells if the communication channel is open and ready to be used for communication
     * @return True if the communication channel is open and ready, false otherwise
     */
    boolean isOpen();

    /**
     * Opens the communication channel. Invocations of close() and open() can be alternated. If a channel is
     * already open, invoking this method should have no effects.
     * @throws ChannelException
     */
    void open() throws ChannelException;

    /**
     * Reads data from this channel
     * @param destination Byte buffer destination for the received data. The data written on the buffer
     *                    are appended to its contents.
     * @return The amount of data received and written to the destination buffer
     * @throws ChannelException
     */
    int read(ByteBuffer destination) throws ChannelException;

    /**
     * Writes data to this channel
     * @param buffer The data to be written to the channel
     * @param length The amount of data to be written to the channel
     * @throws ChannelException
     */
    void write(ByteBuffer buffer, int length) throws ChannelException;
}
