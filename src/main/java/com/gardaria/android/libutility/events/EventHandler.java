/*
 * Delivers one firing of an Event to a single listener with sender and args.
 */
package com.gardaria.android.libutility.events;

public interface EventHandler<T1, T2> {
    void Invoke(T1 o, Object sender, T2 args);
}
