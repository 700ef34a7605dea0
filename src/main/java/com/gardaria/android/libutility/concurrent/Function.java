package com.gardaria.android.libutility.concurrent;

/**
 * Represents a function that returns a value and can be executed in a background task
 */
public interface Function<TResult> {
    /**
     * Its return value becomes the task result handed to the success callback.
     */
    TResult run();
}
