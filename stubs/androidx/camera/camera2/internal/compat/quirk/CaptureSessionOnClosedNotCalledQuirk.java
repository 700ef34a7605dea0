// Stand-in for androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk (androidx.camera is not served): only the members the app calls.
package androidx.camera.camera2.internal.compat.quirk;

/**
 * Present on devices that never report a capture session as closed.
 */
public class CaptureSessionOnClosedNotCalledQuirk {
}
