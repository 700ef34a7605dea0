/*
 * Maps one T to a TResult; ThreadPool.execute runs it on a pool thread.
 */
package com.gardaria.android.libutility.concurrent;

public interface FunctionGeneric<T, TResult> {
    TResult run(T param);
}
