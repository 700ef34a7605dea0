package unnamed;

/**
 * The presenter of a menu view: the overflow popup and the open submenu popup.
 */
public class OverflowMenu {
    public PopupHelper overflowPopup;
    public PopupHelper subMenuPopup;

    /** Hides the overflow popup; false when none was showing. */
    public boolean hideOverflow() {
        PopupHelper popup = this.overflowPopup;
        if (popup != null && popup.isShowing()) {
            popup.popup.dismiss();
            return true;
        }
        return false;
    }
}
