// Stand-in for androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk (androidx.camera is not served): only the members the app calls.
package androidx.camera.camera2.internal.compat.quirk;

/**
 * Present on devices that support more stream combinations than they report.
 */
public class ExtraSupportedSurfaceCombinationsQuirk {
}
