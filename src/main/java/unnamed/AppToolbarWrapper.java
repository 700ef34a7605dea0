/*
 * Wraps an AppCompat Toolbar and keeps its own copy of title, subtitle, icons, custom view and a
 * bitmask of display options, pushing each to the toolbar only while its bit is set. The
 * constructor snapshots the toolbar's current title, subtitle and navigation icon, then either
 * applies the styled action bar attributes or picks a default mask from whether a navigation icon
 * exists. setDisplayOptions XORs the old and new masks and refreshes only the parts whose bits
 * changed. updateLogo and updateNavigationDescription read the current mask and fields, so those
 * must be stored before either is called.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

public final class AppToolbarWrapper implements ToolbarActions {
    public final Toolbar toolbar;
    public CharSequence title;
    public CharSequence subtitle;
    public Drawable navigationIcon;
    public Drawable defaultNavigationIcon;
    public View customView;
    /**
     * Bits as the code reads them: 1 prefers logo over icon, 2 shows logo or icon, 4 navigation
     * icon and its description, 8 title and subtitle, 16 the custom view.
     */
    public int displayOptions;
    public Drawable icon;
    public Drawable logo;
    public CharSequence navigationContentDescription;
    /**
     * Zero means no resource; updateNavigationDescription falls back to this id when the text
     * description is empty.
     */
    public int navContentDescResId = 0;
    public OverflowMenu menuPresenter;
    public Window.Callback windowCallback;
    public boolean titleSet;
    public boolean callbackAttached;

    public AppToolbarWrapper(Toolbar toolbar, boolean defStyleAttr) {
        this.toolbar = toolbar;
        this.title = toolbar.getTitle();
        this.subtitle = toolbar.getSubtitle();
        // Starts true only when the toolbar already carried a title.
        this.titleSet = this.title != null;
        this.navigationIcon = toolbar.getNavigationIcon();
        StyledAttributes ta = StyledAttributes.obtain(toolbar.getContext(), null, StyleableAttrs.ACTION_BAR, 2130968583);
        TypedArray array = (TypedArray) ta.typedArray;
        // Read in both branches; the else branch replaces it with the toolbar's own icon when one
        // exists.
        this.defaultNavigationIcon = ta.getDrawable(15);
        if (defStyleAttr) {
            CharSequence title = array.getText(27);
            if (!TextUtils.isEmpty(title)) {
                this.titleSet = true;
                this.title = title;
                // displayOptions is still zero at this point, so this block is skipped and the
                // title reaches the toolbar through setDisplayOptions below once bit 8 is set.
                if ((this.displayOptions & 8) != 0) {
                    toolbar.setTitle(title);
                    if (this.titleSet) {
                        ViewCompat.setTooltip(toolbar.getRootView(), title);
                    }
                }
            }

            CharSequence sub = array.getText(25);
            if (!TextUtils.isEmpty(sub)) {
                this.subtitle = sub;
                if ((this.displayOptions & 8) != 0) {
                    toolbar.setSubtitle(sub);
                }
            }

            Drawable logo = ta.getDrawable(20);
            if (logo != null) {
                this.logo = logo;
                // With the mask still zero, updateLogo sets a null logo; the stored drawable
                // appears when setDisplayOptions turns on bit 1 or 2.
                updateLogo();
            }

            Drawable icon = ta.getDrawable(17);
            if (icon != null) {
                this.icon = icon;
                updateLogo();
            }

            // The default icon is used only when the toolbar had none of its own.
            if (this.navigationIcon == null && this.defaultNavigationIcon != null) {
                this.navigationIcon = this.defaultNavigationIcon;
                if ((this.displayOptions & 4) != 0) {
                    toolbar.setNavigationIcon(this.defaultNavigationIcon);
                } else {
                    toolbar.setNavigationIcon(null);
                }
            }

            // The previous mask is zero, so every bit in the styled value counts as changed and
            // title, logo and navigation icon are all applied here.
            setDisplayOptions(array.getInt(10, 0));

            int customNavId = array.getResourceId(9, 0);
            if (customNavId != 0) {
                // Inflated without attaching, so the view joins the toolbar only through addView.
                View view = LayoutInflater.from(toolbar.getContext()).inflate(customNavId, toolbar, false);
                if (this.customView != null && (this.displayOptions & 16) != 0) {
                    toolbar.removeView(this.customView);
                }
                this.customView = view;
                if (this.customView != null && (this.displayOptions & 16) != 0) {
                    toolbar.addView(this.customView);
                }
                // If bit 16 was already set, the diff is zero and the addView above is the only
                // add; otherwise that addView is skipped and setDisplayOptions adds the view, so
                // it is never added twice.
                setDisplayOptions(this.displayOptions | 16);
            }

            // Only positive sizes are applied; match_parent and wrap_content come back as negative
            // values and the default 0 is ignored.
            int height = array.getLayoutDimension(13, 0);
            if (height > 0) {
                ViewGroup.LayoutParams params = toolbar.getLayoutParams();
                params.height = height;
                toolbar.setLayoutParams(params);
            }

            int contentInsetStart = array.getDimensionPixelOffset(7, -1);
            int contentInsetEnd = array.getDimensionPixelOffset(3, -1);
            // -1 marks a missing inset; if either is given, the missing one becomes 0, so start 16
            // with no end gives (16, 0).
            if (contentInsetStart >= 0 || contentInsetEnd >= 0) {
                int start = Math.max(contentInsetStart, 0);
                int end = Math.max(contentInsetEnd, 0);
                toolbar.d();
                toolbar.H.a(start, end);
            }

            int titleAppearance = array.getResourceId(28, 0);
            if (titleAppearance != 0) {
                Context ctx = toolbar.getContext();
                toolbar.x = titleAppearance;
                AppCompatTextView titleView = toolbar.c;
                // The appearance is applied to a text view only when one already exists.
                if (titleView != null) {
                    titleView.setTextAppearance(ctx, titleAppearance);
                }
            }

            int subAppearance = array.getResourceId(26, 0);
            if (subAppearance != 0) {
                Context ctx = toolbar.getContext();
                toolbar.y = subAppearance;
                AppCompatTextView subView = toolbar.d;
                if (subView != null) {
                    subView.setTextAppearance(ctx, subAppearance);
                }
            }

            int popupTheme = array.getResourceId(22, 0);
            if (popupTheme != 0) {
                toolbar.setPopupTheme(popupTheme);
            }
        } else {
            // Without styled attributes the mask is stored directly, with no toolbar refresh: 15
            // sets bits 1, 2, 4 and 8 when a navigation icon exists, 11 omits bit 4.
            if (toolbar.getNavigationIcon() != null) {
                this.defaultNavigationIcon = toolbar.getNavigationIcon();
                this.displayOptions = 15;
            } else {
                this.displayOptions = 11;
            }

        }

        // Recycled after the last attribute read.
        ta.recycle();
        int resId = 2131887131;
        // navContentDescResId starts at 0, so this block runs on every construction and loads the
        // string only if the toolbar has no description yet.
        if (resId != this.navContentDescResId) {
            this.navContentDescResId = 2131887131;
            if (TextUtils.isEmpty(toolbar.getNavigationContentDescription())) {
                if (this.navContentDescResId != 0) {
                    this.navigationContentDescription = toolbar.getContext().getString(this.navContentDescResId);
                } else {
                    this.navigationContentDescription = null;
                }
                updateNavigationDescription();
            }
        }

        // Afterwards the field mirrors whatever description the toolbar now holds.
        this.navigationContentDescription = toolbar.getNavigationContentDescription();
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
    }

    /**
     * Worked example: old 11 (01011) and new 15 (01111) give diff 4, so only the navigation
     * section runs.
     */
    public final void setDisplayOptions(int options) {
        int diff = this.displayOptions ^ options;
        this.displayOptions = options;
        if (diff != 0) {
            Toolbar toolbar = this.toolbar;
            if ((diff & 4) != 0) {
                if ((options & 4) != 0) {
                    // The description is refreshed only when bit 4 turns on.
                    updateNavigationDescription();
                }

                if ((this.displayOptions & 4) != 0) {
                    // The wrapper's own icon wins over the styled default.
                    if (this.navigationIcon != null) {
                        toolbar.setNavigationIcon(this.navigationIcon);
                    } else {
                        toolbar.setNavigationIcon(this.defaultNavigationIcon);
                    }
                } else {
                    toolbar.setNavigationIcon(null);
                }
            }

            if ((diff & 3) != 0) {
                updateLogo();
            }

            if ((diff & 8) != 0) {
                if ((options & 8) != 0) {
                    toolbar.setTitle(this.title);
                    toolbar.setSubtitle(this.subtitle);
                } else {
                    toolbar.setTitle(null);
                    toolbar.setSubtitle(null);
                }
            }

            // A missing custom view leaves bit 16 changes without effect on the toolbar.
            if ((diff & 16) != 0 && this.customView != null) {
                if ((options & 16) != 0) {
                    toolbar.addView(this.customView);
                } else {
                    toolbar.removeView(this.customView);
                }
            }

        }
    }

    public final void updateNavigationDescription() {
        // Nothing happens while bit 4 is off; an empty text description falls back to the resource
        // id.
        if ((this.displayOptions & 4) != 0) {
            if (TextUtils.isEmpty(this.navigationContentDescription)) {
                this.toolbar.setNavigationContentDescription(this.navContentDescResId);
            } else {
                this.toolbar.setNavigationContentDescription(this.navigationContentDescription);
            }
        }

    }

    public final void updateLogo() {
        Drawable logo;
        int displayOptions = this.displayOptions;
        // Bit 2 off gives null; bits 2 and 1 give the logo or, if that is null, the icon; bit 2
        // alone gives the icon.
        if ((displayOptions & 2) != 0) {
            if ((displayOptions & 1) != 0) {
                logo = this.logo;
                if (logo == null) {
                    logo = this.icon;
                }
            } else {
                logo = this.icon;
            }
        } else {
            logo = null;
        }

        this.toolbar.setLogo(logo);
    }
}
