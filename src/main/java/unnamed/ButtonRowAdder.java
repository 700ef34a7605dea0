package unnamed;

import android.widget.LinearLayout;

/**
 * Adds a button line (title, button text, button colour) to a row of the job details; a tap on
 * the button runs the action.
 */
public interface ButtonRowAdder {
    void addButton(String title, String text, Integer color, LinearLayout parent, Runnable action);
}
