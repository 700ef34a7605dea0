package unnamed;

public class SurfaceViewPreview {
    public SurfaceViewPreview(PreviewView arg0, TransformState arg1) {
    }
}
