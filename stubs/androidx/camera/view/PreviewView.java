// Stand-in for androidx.camera.view.PreviewView (androidx.camera is not served): only the members the app calls.
package androidx.camera.view;

public class PreviewView {
}
