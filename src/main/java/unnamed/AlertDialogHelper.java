/*
 * Keeps the state for building an alert dialog. The constructor reads layout resource ids and a
 * show-title flag from the dialog's styled attributes, links a controller to the dialog through a
 * weak reference and turns off the window title. setButton stores each button's text and click
 * message for later use. The static helpers search a view tree for a text editor, switch scroll
 * indicators from a view's scroll position, and prepare a custom view and its container.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import java.lang.ref.WeakReference;

public final class AlertDialogHelper {
    public final Context context;
    public final DialogController dialogController;
    public final AppAlertDialog dialogInterface;
    public final Window window;
    public CharSequence title;
    public CharSequence message;
    public Drawable icon;
    public final int layoutResId;
    public final int listLayoutResId;
    public final int listItemLayoutResId;
    public final int multiChoiceLayoutResId;
    public final int buttonPanelResId;
    public final boolean showTitle;
    public View customView;
    public int customViewLayoutId;
    public boolean customViewSpacing = false;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public View customPanel;
    public NestedScrollView scrollView;
    public AlertController$RecycleListView listView;
    public Button positiveButton;
    public CharSequence positiveButtonText;
    public Message positiveButtonMessage;
    public Button negativeButton;
    public CharSequence negativeButtonText;
    public Message negativeButtonMessage;
    public Button neutralButton;
    public CharSequence neutralButtonText;
    public Message neutralButtonMessage;
    public ListAdapter listAdapter;
    public int checkedItem = -1;
    public final ButtonHandler buttonHandler;

    public AlertDialogHelper(Context context, AppAlertDialog dialogInterface, Window window) {
        // The handler is given this instance and is created before any other field is assigned.
        buttonHandler = new ButtonHandler(1, this);
        this.context = context;
        this.dialogInterface = dialogInterface;
        this.window = window;
        DialogController controller = new DialogController();
        // The controller holds the dialog only weakly, so the controller on its own does not keep
        // the dialog reachable.
        controller.dialogRef = new WeakReference<>(dialogInterface);
        dialogController = controller;
        int[] alertStyleable = ToolbarStyleable.alertDialogStyleable;
        // Values are read by index into alertStyleable with no attribute set. A missing resource
        // id reads as 0 and a missing show-title flag reads as true.
        TypedArray a = context.obtainStyledAttributes(null, alertStyleable, 2130968622, 0);
        this.layoutResId = a.getResourceId(0, 0);
        a.getResourceId(2, 0);
        this.buttonPanelResId = a.getResourceId(4, 0);
        this.listLayoutResId = a.getResourceId(5, 0);
        this.listItemLayoutResId = a.getResourceId(7, 0);
        this.multiChoiceLayoutResId = a.getResourceId(3, 0);
        this.showTitle = a.getBoolean(6, true);
        a.getDimensionPixelSize(1, 0);
        // A TypedArray must not be read after it is recycled, so every read comes before this
        // call.
        a.recycle();
        // The window title bar is suppressed before content is set.
        dialogInterface.getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Does a depth-first search and returns true at the first view in the subtree that reports
     * itself a text editor. A view that is neither an editor nor a group gives false, and so does
     * an empty group.
     */
    public static boolean containsTextEditor(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup parent = (ViewGroup) view;
        int count = parent.getChildCount();
        // Children are checked from last to first, and the search stops at the first match.
        while (count > 0) {
            count--;
            if (containsTextEditor(parent.getChildAt(count))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Either indicator may be null, and a null indicator is skipped.
     */
    public static void updateScrollButtons(View view, View top, View bottom) {
        if (top != null) {
            // INVISIBLE keeps hidden indicators' layout space. -1 checks scrolling up and 1 checks
            // scrolling down.
            top.setVisibility(view.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        }
        if (bottom != null) {
            bottom.setVisibility(view.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * With no container, returns the custom view itself, inflated first when it is a ViewStub.
     * Otherwise detaches the custom view from any current parent and returns the container,
     * inflated when it is a stub. If both are null the result is null, and a result that is not a
     * ViewGroup throws ClassCastException.
     */
    public static ViewGroup attachCustomView(View container, View custom) {
        if (container == null) {
            return (ViewGroup) (custom instanceof ViewStub ? ((ViewStub) custom).inflate() : custom);
        }
        if (custom != null) {
            // A view that still has a parent cannot be added to another one, so it is removed here
            // before the caller attaches it.
            ViewParent oldParent = custom.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(custom);
            }
        }
        return (ViewGroup) (container instanceof ViewStub ? ((ViewStub) container).inflate() : container);
    }

    /**
     * The ids follow DialogInterface: -1 is positive, -2 negative and -3 neutral. A null listener
     * stores a null message, so that button gets no click message. Any other id only logs a
     * warning and leaves every field unchanged.
     */
    public final void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        Message msg = null;
        if (listener != null) {
            msg = dialogController.obtainMessage(whichButton, listener);
        }
        if (whichButton != -3) {
            if (whichButton != -2) {
                if (whichButton != -1) {
                    Report.warn("Button does not exist");
                    return;
                } else {
                    positiveButtonText = text;
                    positiveButtonMessage = msg;
                    return;
                }
            }
            negativeButtonText = text;
            negativeButtonMessage = msg;
            return;
        }
        neutralButtonText = text;
        neutralButtonMessage = msg;
    }
}
