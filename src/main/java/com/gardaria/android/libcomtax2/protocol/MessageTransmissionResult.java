package com.gardaria.android.libcomtax2.protocol;

/**
 * Any transport result other than OK or TIMEOUT maps to FAILURE.
 */
public enum MessageTransmissionResult
{
    /**
     * The message has been sent and acknowledged
     */
    SUCCESS,

    /**
     * An error occurred while sending the message
     */
    FAILURE,

    /**
     * The message has been sent but the acknowledgment wait timed out
     */
    TIMEOUT
}
