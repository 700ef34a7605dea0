package com.gardaria.android.libcomtax2.serialization;

/**
 * Thrown when a ComTax2 message field cannot be written or read: no serializer for its type, a
 * value of the wrong class or out of range, or an I/O failure underneath.
 */
public class SerializationException extends RuntimeException
{
    public SerializationException(String message)
    {
        super(message);
    }

    public SerializationException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
