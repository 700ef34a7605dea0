package com.gardaria.android.libcomtax2.protocol;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Holds messages waiting for a transmission result from the lower layer, in the order their
 * handles were created.
 */
public class ComTax2MessageQueue {
    private static final String TAG = "ComTax2MessageQueue";
    /**
     * A list of messages that are waiting for a result coming from the underlying layer, placed
     * here by createSendHandle
     */
    protected final Queue<Ct2MessageTransmissionHandle> _synchronousWaitingMessages =
            new ArrayDeque<>();

    /**
     * The handle is queued at creation, so it can receive a result before waitSendResult is
     * called.
     */
    public Ct2MessageTransmissionHandle createSendHandle(ComTax2Message msg, int timeout) {
        Ct2MessageTransmissionHandle rv = new Ct2MessageTransmissionHandle(msg, timeout);
        synchronized (_synchronousWaitingMessages) {
            _synchronousWaitingMessages.add(rv);
        }
        return rv;
    }

    /**
     * Stores the transmission result in the first waiting handle matching the given command
     * that has no result yet, and releases it
     *
     * @param command Ct2 command
     * @param subCmd  Ct2 subCommand
     * @param success Whether the last message was successfully transmitted
     */
    public void processMessageSendResult(byte command, byte subCmd, boolean success) {
        synchronized (_synchronousWaitingMessages) {
            for (Ct2MessageTransmissionHandle handle : _synchronousWaitingMessages) {
                // Matching uses command and sub-command only. With two pending messages of the
                // same pair, the oldest without a result gets the first result.
                if (handle.message.getCommand() == command && handle.message.getSubCommand() == subCmd &&
                        handle.result == null) {
                    handle.result = success ?
                            MessageTransmissionResult.SUCCESS
                            : MessageTransmissionResult.FAILURE;
                    handle.sendWaitHandle.set();
                    // Removing inside the for-each is only valid because the loop breaks straight
                    // after.
                    _synchronousWaitingMessages.remove(handle);
                    break;
                }
            }
        }
    }

    /**
     * Wait for the result of sending the message "h.message" for up to
     * h.timeout ms, returns SUCCESS immediately if h.timeout <= 0
     *
     * @param h The handle created by createSendHandle
     * @return The transmission result, TIMEOUT if no result arrived in time
     */
    public MessageTransmissionResult waitSendResult(Ct2MessageTransmissionHandle h) {
        // Returns without waiting and leaves the handle queued, where it can still take a later
        // matching result.
        if (h.timeout <= 0) {
            return MessageTransmissionResult.SUCCESS;
        }

        try {
            if (h.sendWaitHandle.waitOne(h.timeout)) {
                return h.result;
            } else {
                // Timeout, remove the message from the waiting queue and return TIMEOUT
                synchronized (_synchronousWaitingMessages) {
                    // Set under the lock so processMessageSendResult, which only fills handles
                    // with a null result, cannot overwrite TIMEOUT.
                    h.result = MessageTransmissionResult.TIMEOUT;
                    _synchronousWaitingMessages.remove(h);
                }
            }
        } catch (InterruptedException e) {
            // Interrupted: return the current result, TIMEOUT if none arrived yet
            Thread.currentThread().interrupt();
            synchronized (_synchronousWaitingMessages) {
                if (h.result == null) {
                    h.result = MessageTransmissionResult.TIMEOUT;
                }
                _synchronousWaitingMessages.remove(h);
            }
        }

        return h.result;
    }
}
