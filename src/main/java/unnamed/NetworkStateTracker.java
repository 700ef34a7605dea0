/*
 * Tracks network connectivity as broadcast-driven state. The initial state is read from the system
 * ConnectivityManager. getIntentFilter names the connectivity-change action, and each matching
 * broadcast is logged and causes the state to be read again and passed to setState.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public final class NetworkStateTracker
  extends BroadcastStateTracker
{
  public final ConnectivityManager connectivityManager;
  
  public NetworkStateTracker(Context context, TokenRequester requester)
  {
    super(context, requester);
    
    Object object = this.appContext.getSystemService("connectivity");
    // getClass() acts as a null check, so a missing connectivity service throws
    // NullPointerException in the constructor and not at a later call.
    object.getClass();
    this.connectivityManager = ((ConnectivityManager)object);
  }
  
  @Override
  public final Object getInitialState()
  {
    return NetworkStateHelper.getNetworkState(this.connectivityManager);
  }
  
  @Override
  public final IntentFilter getIntentFilter()
  {
    return new IntentFilter("android.net.conn" + ".CONNECTIVITY_CHANGE");
  }
  
  @Override
  public final void onBroadcastReceive(Intent intent)
  {
    // Any other action is ignored, so no state update happens.
    if (ActionDispatcher2.areEqual(intent.getAction(), "android.net.conn" + ".CONNECTIVITY_CHANGE"))
    {
      WorkLogger.get().debug(NetworkStateHelper.TAG, "Network broadcast received");
      setState(NetworkStateHelper.getNetworkState(this.connectivityManager));
    }
  }
}
