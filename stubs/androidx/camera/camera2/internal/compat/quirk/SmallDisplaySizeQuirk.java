// Stand-in for androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk (androidx.camera is not served): only the members the app calls.
package androidx.camera.camera2.internal.compat.quirk;

/**
 * Present on devices that report too small a display size.
 */
public class SmallDisplaySizeQuirk {
}
