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
  public void addButton(String str1, String str2, Integer colorInt, LinearLayout parent, Runnable runnable)
  {
    int color = colorInt.intValue();
    RowContainerView helper = this.helper;
    // The layout resource's root must be a Button or this cast fails. A null colorInt throws when
    // unboxed.
    TextView view = (Button) helper.addLayoutRow(str1, 2131492988, parent);
    view.setText(str2);
    helper.bindButton(view, color, runnable);
  }

  @Override
  public void accept(Object object1, Object object2, Object object3)
  {
    ((TextView)this.helper.addLayoutRow((String)object1, 2131492987, (LinearLayout)object3)).setText((String)object2);
  }
}
