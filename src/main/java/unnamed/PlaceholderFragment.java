package unnamed;

import android.view.View;

/**
 * Adds nothing to TaggedIterator's table reading. It only provides a distinct type; it stands for
 * no view tag, so the tag methods are not supported.
 */
public final class PlaceholderFragment extends TaggedIterator {
    @Override
    public Object getTagValue(View view) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setTagValue(View view, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isTagChanged(Object value, Object newValue) {
        throw new UnsupportedOperationException();
    }
}
