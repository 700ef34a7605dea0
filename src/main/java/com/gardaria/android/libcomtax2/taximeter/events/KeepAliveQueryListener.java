/*
 * Callback for each KeepAliveQuery, with the message type written by its fully qualified name.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

public interface KeepAliveQueryListener {
    void onKeepAliveQueryReceived(Object sender, com.gardaria.android.libcomtax2.taximeter.messages.KeepAliveQuery keepAliveQuery);
}
