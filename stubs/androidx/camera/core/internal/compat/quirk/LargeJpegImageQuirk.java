// Stand-in for androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk (androidx.camera is not served): only the members the app calls.
package androidx.camera.core.internal.compat.quirk;

public class LargeJpegImageQuirk {
}
