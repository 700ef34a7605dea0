package unnamed;

public class TextureViewPreview {
    public TextureViewPreview(PreviewView arg0, TransformState arg1) {
    }
    public boolean ready;
    public Object pendingReference;
}
