// Stand-in for androidx.profileinstaller.ProfileInstallReceiver (profileinstaller is not in the build): only the members the app calls.
package androidx.profileinstaller;

public class ProfileInstallReceiver {
}
