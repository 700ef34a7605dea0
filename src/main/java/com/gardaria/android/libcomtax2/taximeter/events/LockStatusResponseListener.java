/*
 * Callback contract that receives each LockStatusResponse along with the object that sent it.
 */
package com.gardaria.android.libcomtax2.taximeter.events;

import com.gardaria.android.libcomtax2.taximeter.messages.LockStatusResponse;

public interface LockStatusResponseListener {
    void onLockStatusResponse(Object sender, LockStatusResponse lockStatusResponse);
}
