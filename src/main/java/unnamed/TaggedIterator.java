/*
 * Abstract base whose fields take different roles depending on the method called. As an iterator
 * over a BackingMap, index is the cursor, minSdk the last returned slot, and expectedModCount the
 * expected modification count. As a reader of shorts from a ByteBuffer, minSdk is the base offset
 * and expectedModCount the bound. For view tags, index is the tag key and source a Class. Each
 * method casts source to the type it needs.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

public abstract class TaggedIterator {
    public int index, minSdk;

    public int expectedModCount;

    public Object source;

    /**
     * The no-arg constructor creates the shared ViewStateCache the first time it runs; the int
     * constructor skips this.
     */
    public TaggedIterator() {
        if (ViewStateCache.instance == null)
            ViewStateCache.instance = new ViewStateCache();
    }

    public TaggedIterator(int i) {}

    public int readShort(int offset) {
        // Offsets at or past the bound give 0. Otherwise, with minSdk 4 and offset 2, the short is
        // read from bytes 6 and 7.
        if (offset >= expectedModCount) return 0;
        return ((ByteBuffer) source).getShort(minSdk + offset);
    }

    public void checkForComodification() {
        if (((BackingMap) source).modCount != expectedModCount)
            throw new ConcurrentModificationException();
    }

    public void skipEmpty() {
        // Slots with a negative state are skipped, leaving index on the first slot at 0 or above,
        // or at size.
        while (index < ((BackingMap) source).size && ((BackingMap) source).states[index] < 0) {
            index++;
        }
    }

    public abstract Object getTagValue(View view);

    public abstract void setTagValue(View view, Object value);

    public abstract boolean isTagChanged(Object value, Object newValue);

    public void setAccessibilityTag(View view, Object value) {
        // From minSdk upward, the value goes straight to setTagValue.
        if (Build.VERSION.SDK_INT >= minSdk) {
            setTagValue(view, value);
        } else {
            Object oldValue = null;
            if (Build.VERSION.SDK_INT >= minSdk) {
                oldValue = getTagValue(view);
            } else { // < minSdk
                // Below minSdk, the old value is the view's tag under key index, kept only when it
                // is an instance of the Class held in source.
                Object tag = view.getTag(index);
                if (((Class) source).isInstance(tag)) oldValue = tag;
            }
            // Only a changed value is written. First a DelegateCompat is set on the view: the one
            // wrapped by a DelegateWrapper, a new wrapper around any other delegate, or a fresh
            // one when there is none. Then the tag is stored and ViewHelper is notified with
            // expectedModCount.
            if (isTagChanged(oldValue, value)) {
                View.AccessibilityDelegate delegate = ViewHelper.getAccessibilityDelegate(view);
                DelegateCompat newDelegate;
                if (delegate == null) {
                    newDelegate = null;
                } else if (delegate instanceof DelegateWrapper) {
                    newDelegate = ((DelegateWrapper) delegate).wrapped;
                } else {
                    newDelegate = new DelegateCompat(delegate);
                }
                ViewHelper.setAccessibilityDelegate(view, (newDelegate == null) ? new DelegateCompat() : newDelegate);
                view.setTag(index, value);
                ViewHelper.notifyAccessibilityStateChanged(view, expectedModCount);
            }
        }
    }

    public boolean hasNext() {
        return (index < ((BackingMap) source).size);
    }

    public void remove() {
        BackingMap backingMap = (BackingMap) source;
        checkForComodification();
        // minSdk is -1 until next() supplies a slot, so a second remove() without next() fails.
        if (minSdk != -1) {
            backingMap.prepareRemove();
            backingMap.removeAt(minSdk);
            minSdk = -1;
            // Resyncing after its own removal stops the iterator from later throwing
            // ConcurrentModificationException.
            expectedModCount = backingMap.modCount;
        } else {
            MultiTypeFactory.throwIllegalState("Call next() before removing element from the iterator.");
        }
    }
}
