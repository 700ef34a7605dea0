// Stand-in for androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk (androidx.camera is not served): only the members the app calls.
package androidx.camera.camera2.internal.compat.quirk;

public class CaptureSessionOnClosedNotCalledQuirk {
}
