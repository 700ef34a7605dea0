/*
 * Adds labelled rows to a parent layout through the shared RowContainerView. addButton inflates a
 * button row, sets its text and passes the colour and click action to bindButton. accept inflates
 * a plain value row and sets its text.
 */
package unnamed;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ButtonRowBinder
    implements ButtonRowAdder, TriConsumer
{
  public final RowContainerView helper;
  public ButtonRowBinder(RowContainerView rowContainerView)
  {
    this.helper = rowContainerView;
  }

  @Override
  public void addButton(String title, String text, Integer colorInt, LinearLayout parent, Runnable runnable)
  {
    int color = colorInt.intValue();
    RowContainerView helper = this.helper;
    TextView view = (Button) helper.addLayoutRow(title, R.layout.extended_value_button, parent);
    view.setText(text);
    helper.bindButton(view, color, runnable);
  }

  /**
   * Untyped three-argument callback: the title and text must be Strings and the parent a
   * LinearLayout, or the casts throw ClassCastException.
   */
  @Override
  public void accept(Object title, Object text, Object parent)
  {
    ((TextView)this.helper.addLayoutRow((String)title, R.layout.extended_value, (LinearLayout)parent)).setText((String)text);
  }
}
