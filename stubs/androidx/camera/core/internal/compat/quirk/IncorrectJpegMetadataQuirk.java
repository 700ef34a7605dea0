// Stand-in for androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk (androidx.camera is not served): only the members the app calls.
package androidx.camera.core.internal.compat.quirk;

/**
 * Present on devices whose JPEGs carry broken metadata before the image data.
 */
public class IncorrectJpegMetadataQuirk {
}
