package unnamed;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;

import androidx.camera.view.PreviewView;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Preview on a TextureView; waiting for the next frame completes when the texture is next
 * updated.
 */
public class TextureViewPreview extends PreviewImplementation {
    public TextureView textureView;
    public boolean ready;
    public AtomicReference<PendingFuture> pendingReference;

    public TextureViewPreview(PreviewView parent, TransformState transform) {
        super(parent, transform);
    }

    @Override
    public View getView() {
        if (textureView == null) {
            textureView = new TextureView(parent.getContext());
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    ready = true;
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    ready = false;
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                    PendingFuture waiting = pendingReference == null ? null : pendingReference.getAndSet(null);
                    if (waiting != null) {
                        waiting.set(null);
                    }
                }
            });
        }
        return textureView;
    }

    @Override
    public AsyncResult waitForNextFrame() {
        if (pendingReference == null) {
            pendingReference = new AtomicReference<>();
        }
        PendingFuture future = new PendingFuture();
        PendingFuture previous = pendingReference.getAndSet(future);
        if (previous != null) {
            previous.cancel(false);
        }
        return future;
    }
}
