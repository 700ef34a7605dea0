/*
 * Lets a menu item's action view take over a Toolbar and later gives the toolbar back.
 * expandItemActionView attaches the item's view as toolbar.p, moves every other child except
 * toolbar.a and views of type 2 into toolbar.h2, and marks the item expanded;
 * collapseItemActionView removes toolbar.p and toolbar.n and restores those children. The
 * presenter remembers the expanded item and its menu, and collapses the item when the menu changes
 * or no longer holds it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public final class ToolbarMenuPresenter implements MenuViewPresenter {
    public MenuEntry expandedItem;
    public MenuBuilder menu;
    public final Toolbar toolbar;

    public ToolbarMenuPresenter(final Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final boolean collapseItemActionView(final MenuEntry item) {
        final Toolbar toolbar = this.toolbar;
        final View actionView = toolbar.p;
        // The collapse notice is sent while the view is still attached, before it is removed.
        if (actionView instanceof CollapsibleView) {
            ((CollapsibleViewWrapper)(CollapsibleView)actionView).wrappedView.onActionViewCollapsed();
        }
        toolbar.removeView(toolbar.p);
        toolbar.removeView(toolbar.n);
        toolbar.p = null;
        final ArrayList hiddenViews = toolbar.h2;
        // h2 was filled from the highest child index down, so walking it from the end re-adds the
        // children lowest index first: children A, B, C stored as C, B, A come back as A, B, C.
        for (int i = hiddenViews.size() - 1; i >= 0; --i) {
            toolbar.addView((View)hiddenViews.get(i));
        }
        hiddenViews.clear();
        this.expandedItem = null;
        toolbar.requestLayout();
        item.actionViewExpanded = false;
        item.menu.p(false);
        toolbar.v();
        return true;
    }

    @Override
    public final boolean expandItemActionView(final MenuEntry expandedItem) {
        final Toolbar toolbar = this.toolbar;
        toolbar.c();
        // toolbar.n is detached from any other ViewGroup first, because a view can have only one
        // parent.
        final ViewParent parent = toolbar.n.getParent();
        if (parent != toolbar) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(toolbar.n);
            }
            toolbar.addView(toolbar.n);
        }
        final View actionView = expandedItem.getActionView();
        toolbar.p = actionView;
        this.expandedItem = expandedItem;
        final ViewParent parent2 = actionView.getParent();
        if (parent2 != toolbar) {
            if (parent2 instanceof ViewGroup) {
                ((ViewGroup)parent2).removeView(toolbar.p);
            }
            final ToolbarLayoutParams params = Toolbar.h();
            // Keeps only the bits of toolbar.A within 0x70 and adds 0x800003, so A = 0x11 gives
            // 0x10 | 0x800003 = 0x800013. viewType 2 lets the loop below keep this view.
            params.gravity = (toolbar.A & 0x70) | 0x800003;
            params.viewType = 2;
            toolbar.p.setLayoutParams(params);
            toolbar.addView(toolbar.p);
        }
        // Walks from the last child down so removing index i leaves the indices still to visit
        // unchanged.
        for (int i = toolbar.getChildCount() - 1; i >= 0; --i) {
            final View child = toolbar.getChildAt(i);
            if (((ToolbarLayoutParams)child.getLayoutParams()).viewType != 2 && child != toolbar.a) {
                toolbar.removeViewAt(i);
                toolbar.h2.add(child);
            }
        }
        toolbar.requestLayout();
        expandedItem.actionViewExpanded = true;
        expandedItem.menu.p(false);
        final View p2 = toolbar.p;
        if (p2 instanceof CollapsibleView) {
            ((CollapsibleViewWrapper)(CollapsibleView)p2).wrappedView.onActionViewExpanded();
        }
        toolbar.v();
        return true;
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final void initForMenu(final Context context, final MenuBuilder menu) {
        // Before switching menus, an item still expanded in the old menu is passed to that menu's
        // d().
        final MenuBuilder menu2 = this.menu;
        if (menu2 != null) {
            final MenuEntry expandedItem = this.expandedItem;
            if (expandedItem != null) {
                menu2.d(expandedItem);
            }
        }
        this.menu = menu;
    }

    @Override
    public final void onCloseMenu(final MenuBuilder menuBuilder, final boolean b) {
    }

    @Override
    public final boolean onSubMenuSelected(final SubMenuEntry subMenu) {
        return false;
    }

    @Override
    public final void updateMenuView() {
        // If there is no menu, or it no longer contains the expanded item (compared by identity),
        // the action view is collapsed; finding the item returns early and keeps it expanded.
        if (this.expandedItem != null) {
            final MenuBuilder menu = this.menu;
            if (menu != null) {
                for (int size = menu.f.size(), i = 0; i < size; ++i) {
                    if (this.menu.getItem(i) == this.expandedItem) {
                        return;
                    }
                }
            }
            this.collapseItemActionView(this.expandedItem);
        }
    }
}
