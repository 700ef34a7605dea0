/*
 * One anchor of a layout node, with type saying which anchor, linked to at most one parent anchor;
 * the parent keeps a set of the children that depend on it. setParent and reset keep both sides of
 * that link in step, and reset also puts every value back to its default. resolveFallback picks
 * the value to use based on visibility: zero when this node has visibility 8, the parent fallback
 * when the parent's node has visibility 8 and one was set, otherwise the own fallback. An explicit
 * value and a measure cache are stored alongside.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class LayoutConstraint {
    public final LayoutNode node;
    public final int type;
    public LayoutConstraint parent;
    /**
     * Created on the first child and set back to null when the last child leaves, so null means no
     * children.
     */
    public HashSet children = null;
    public int fallbackValue = 0;
    /**
     * MIN_VALUE marks that no parent fallback has been set.
     */
    public int parentFallbackValue = Integer.MIN_VALUE;
    public boolean hasExplicitValue;
    public int explicitValue;
    public MeasureCache measureCache;

    public LayoutConstraint(final LayoutNode node, final int type) {
        this.node = node;
        this.type = type;
    }

    public final void setParent(final LayoutConstraint parent, final int fallbackValue, final int parentFallbackValue) {
        // Passing null unlinks through reset, which also clears the fallbacks and the explicit
        // value.
        if (parent == null) {
            this.reset();
            return;
        }
        this.parent = parent;
        if (this.parent.children == null) {
            this.parent.children = new HashSet();
        }
        if (this.parent.children != null) {
            // Being a set, it keeps a single entry when the same child is linked twice.
            this.parent.children.add(this);
        }
        this.fallbackValue = fallbackValue;
        this.parentFallbackValue = parentFallbackValue;
    }

    /**
     * Runs findDependents on each child's node with n, the scope and the shared output list; the
     * order follows HashSet iteration, and nothing is added when there are no children.
     */
    public final void populateChildren(final int n, final LayoutContext aspectRatioScope, final ArrayList list) {
        if (this.children != null) {
            final Iterator<LayoutConstraint> iterator = this.children.iterator();
            while (iterator.hasNext()) {
                CommonUtils.findDependents(iterator.next().node, n, list, aspectRatioScope);
            }
        }
    }

    public final int getOwnValue() {
        return this.hasExplicitValue ? this.explicitValue : 0;
    }

    public final int resolveFallback() {
        // Example: this node has visibility 8, giving 0. The parent fallback is 5 and the parent's
        // node has visibility 8, giving 5. The parent's node has any other visibility, giving
        // fallbackValue.
        if (this.node.visibility == 8) {
            return 0;
        }
        if (this.parentFallbackValue == Integer.MIN_VALUE || this.parent == null || this.parent.node.visibility != 8) {
            return this.fallbackValue;
        }
        return this.parentFallbackValue;
    }

    public final boolean hasChildWithParent() {
        if (this.children != null) {
            for (final Object child : this.children) {
                final LayoutConstraint next = (LayoutConstraint) child;
                final LayoutNode childNode = next.node;
                final int childType = next.type;
                // counterpart constraint on the child's node for its type
                LayoutConstraint counterpart;
                // Child type ordinals 1 to 4 select the child node's right, bottom, left and top
                // anchor. Ordinals 0 and 5 to 8 have no counterpart, and any other ordinal throws
                // AssertionError. The method is true as soon as one counterpart has a parent.
                switch (IntEnumHelper.ordinalOf(childType)) {
                    case 0:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        counterpart = null;
                        break;
                    case 1:
                        counterpart = childNode.rightAnchor;
                        break;
                    case 2:
                        counterpart = childNode.bottomAnchor;
                        break;
                    case 3:
                        counterpart = childNode.leftAnchor;
                        break;
                    case 4:
                        counterpart = childNode.topAnchor;
                        break;
                    default:
                        throw new AssertionError(IntEnumHelper.nameOf(childType));
                }
                if (counterpart != null && counterpart.hasParent()) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean hasParent() {
        return this.parent != null;
    }

    public final void reset() {
        if (this.parent != null && this.parent.children != null) {
            this.parent.children.remove(this);
            // An emptied set is dropped to keep null meaning no children.
            if (this.parent.children.size() == 0) {
                this.parent.children = null;
            }
        }
        this.children = null;
        this.parent = null;
        this.fallbackValue = 0;
        this.parentFallbackValue = Integer.MIN_VALUE;
        this.hasExplicitValue = false;
        this.explicitValue = 0;
    }

    /**
     * The first call allocates a MeasureCache(1); later calls clear the existing one instead of
     * allocating.
     */
    public final void ensureMeasureCache() {
        if (this.measureCache == null) {
            this.measureCache = new MeasureCache(1);
            return;
        }
        this.measureCache.clear();
    }

    public final void setExplicitValue(final int explicitValue) {
        this.explicitValue = explicitValue;
        this.hasExplicitValue = true;
    }

    @Override
    public final String toString() {
        // Formats as the node's debug name, a colon, then the type's name, for example
        // "button:LEFT".
        return new StringBuilder().append(this.node.debugName).append(":").append(IntEnumHelper.nameOf(this.type)).toString();
    }
}
