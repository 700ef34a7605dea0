/*
 * Plain holder for a title view and four image buttons, so callers can reach them by field.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.TextView;

public final class ControlButtonsHolder {
   public TextView titleView;
   public ImageButton firstButton;
   public ImageButton secondButton;
   public ImageButton thirdButton;
   public ImageButton fourthButton;
}
