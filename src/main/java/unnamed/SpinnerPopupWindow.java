/*
 * The modal drop-down list that a spinner shows as a popup, anchored to that spinner. show first
 * sizes and positions the popup with computeLayout, then shows it, then checks and selects the
 * spinner's current item. On the first show it adds a global-layout listener to the spinner and
 * gives that listener to the dismiss handler. computeLayout sets the content width from the
 * spinner's dropDownWidth and aligns the popup with the spinner's padding in either layout
 * direction.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

public final class SpinnerPopupWindow extends ListPopup implements SpinnerPopup {
    public final CompatSpinner anchorView;
    public final Rect tempRect;
    public CharSequence prompt;
    public SpinnerAdapterWrapper adapter;
    public int horizontalOffset;

    public SpinnerPopupWindow(CompatSpinner spinner, Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.actionDropDownStyle, 0);
        this.tempRect = new Rect();
        this.anchorView = spinner;
        this.dropDownAnchor = spinner;
        // Modal and focusable, so the popup takes touch and key input while it is open.
        this.modal = true;
        this.popup.setFocusable(true);
        this.itemClickListener = new ItemClickHandler(0, this);
    }

    @Override
    public final CharSequence getPrompt() {
        return this.prompt;
    }

    @Override
    public final void setPrompt(CharSequence charSequence) {
        this.prompt = charSequence;
    }

    @Override
    public final void setHorizontalOffset(int offset) {
        this.horizontalOffset = offset;
    }

    @Override // unnamed.SpinnerPopup
    public final void show(int textDirection, int textAlignment) {
        ViewTreeObserver viewTreeObserver;
        PopupWindow popupWindow = this.popup;
        // Read before showPopup, so the global-layout listener is added only on the first show and
        // not when an open popup is shown again.
        boolean isShowing = popupWindow.isShowing();
        // Runs before showPopup so the width and horizontal offset apply to this show.
        computeLayout();
        // The list does not need the soft keyboard.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        showPopup();
        DropDownList listView = this.listView;
        // Single choice, so the spinner's selection can show as checked.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setTextDirection(textDirection);
        listView.setTextAlignment(textAlignment);
        CompatSpinner anchor = this.anchorView;
        int selectedItemPosition = anchor.getSelectedItemPosition();
        DropDownList listView2 = this.listView;
        if (popupWindow.isShowing() && listView2 != null) {
            listView2.setListSelectionHidden(false);
            listView2.setSelection(selectedItemPosition);
            // Choice mode 0 is CHOICE_MODE_NONE. Since single choice was set above, the spinner's
            // selected row is checked.
            if (listView2.getChoiceMode() != 0) {
                listView2.setItemChecked(selectedItemPosition, true);
            }
        }
        // The dismiss handler receives the same listener object that was added here.
        if (!isShowing && (viewTreeObserver = anchor.getViewTreeObserver()) != null) {
            LayoutListener layoutListener = new LayoutListener(1, this);
            viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
            this.popup.setOnDismissListener(new DismissHandler(this, layoutListener));
        }
    }

    @Override
    public final void setAdapter(ListAdapter listAdapter) {
        super.setAdapter(listAdapter);
        // The cast throws ClassCastException for any other adapter type. computeLayout measures
        // content with this adapter.
        this.adapter = (SpinnerAdapterWrapper) listAdapter;
    }

    public final void computeLayout() {
        int offset;
        int paddingShift;
        PopupWindow popupWindow = this.popup;
        Drawable background = popupWindow.getBackground();
        CompatSpinner anchor = this.anchorView;
        Rect rect = anchor.paddingRect;
        if (background != null) {
            // The background's padding is written into the spinner's shared paddingRect. Its right
            // inset in RTL, or its negated left inset otherwise, shifts the popup so its content
            // lines up with the spinner.
            background.getPadding(rect);
            paddingShift = anchor.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? rect.right : -rect.left;
        } else {
            // Without a background there are no insets, and values left from an earlier call are
            // cleared.
            rect.right = 0;
            rect.left = 0;
            paddingShift = 0;
        }
        int paddingLeft = anchor.getPaddingLeft();
        int paddingRight = anchor.getPaddingRight();
        int width = anchor.getWidth();
        int dropDownWidth = anchor.dropDownWidth;
        // WRAP_CONTENT gives the measured content width capped at screen width minus
        // background padding and at least the spinner's inner width. For example, screen 1080,
        // padding 8 and 8, content 1200 and inner width 300 give 1064.
        if (dropDownWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
            int measuredWidth = anchor.measureContentWidth(this.adapter, popupWindow.getBackground());
            int maxWidth = anchor.getContext().getResources().getDisplayMetrics().widthPixels - rect.left - rect.right;
            if (measuredWidth > maxWidth) {
                measuredWidth = maxWidth;
            }
            setContentWidth(Math.max(measuredWidth, (width - paddingLeft) - paddingRight));
        } else if (dropDownWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
            // MATCH_PARENT uses the spinner's inner width, its width minus both paddings.
            setContentWidth((width - paddingLeft) - paddingRight);
        } else {
            // Any other value is used as a fixed width in pixels.
            setContentWidth(dropDownWidth);
        }
        if (anchor.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            // In RTL the popup's right edge lines up with the spinner's inner right edge and moves
            // left by horizontalOffset; for example, width 400, paddingRight 16, content 300 and
            // offset 10 give 74.
            offset = ((width - paddingRight) - contentWidth) - this.horizontalOffset;
        } else {
            // In LTR, for example, paddingLeft 16 and offset 10 give 26.
            offset = paddingLeft + this.horizontalOffset;
        }
        // Adds the background shift found above, so 26 with a left inset of 8 becomes 18.
        this.dropDownHorizontalOffset = offset + paddingShift;
    }
}
