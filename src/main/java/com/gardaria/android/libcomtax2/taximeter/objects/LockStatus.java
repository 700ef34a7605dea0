/*
 * Groups a lock state read from a response: the lock flag mask, whether locking is enabled and
 * whether an answer is required.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;

public class LockStatus {
    public LockStatusFlags LockStatus;
    public LockEnableStatuses LockEnabled;
    public LockAnswerRequired AnswerRequired;

    public LockStatus() {}

    /**
     * Expects at least three fields, in the order mask, enable status, answer mode; unknown codes
     * in the last two leave those members null.
     */
    public static LockStatus fromLockStatusResponse(MessageField[] fields) {
        LockStatus lock = new LockStatus();
        lock.LockStatus = new LockStatusFlags(((byte)fields[0].value));
        lock.LockEnabled = LockEnableStatuses.getValue(((byte)fields[1].value));
        lock.AnswerRequired = LockAnswerRequired.getValue(((byte)fields[2].value));
        return lock;
    }
}
