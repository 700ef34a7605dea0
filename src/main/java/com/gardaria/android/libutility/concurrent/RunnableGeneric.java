package com.gardaria.android.libutility.concurrent;

/**
 * Represents an encapsulation of a function that can be sent to a background task for execution
 */
public interface RunnableGeneric<T> {
    /**
     * Runs on the pool thread with the parameter given at submission.
     */
    void run(T arg);
}
