// Stand-in for androidx.profileinstaller.ProfileInstallReceiver (profileinstaller is not in the
// build): the receiver of profile install requests; it records each outcome as its result code.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProfileInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
