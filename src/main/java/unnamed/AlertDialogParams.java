/*
 * Holds the settings for one alert dialog as public fields. These cover the title, message and
 * icon, three optional buttons with their listeners, list items with single- or multi-choice
 * state, an adapter, a custom view and a dismiss listener. The constructor fixes the themed
 * context and an inflater taken from it, and turns cancelable on. Every other field starts at its
 * Java default, except selectedIndex, which starts at -1.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

public final class AlertDialogParams
{
  public int checkedItem;
  public DialogInterface.OnMultiChoiceClickListener dialogViewHolder;
  public boolean[] checkedItems;
  public boolean singleChoice;
  public boolean multiChoice;
  
  public Drawable icon;
  
  public CharSequence message;
  public CharSequence title;
  public CharSequence[] items;
  public DialogInterface.OnClickListener itemClickListener;
  public CharSequence negativeButtonText;
  public DialogInterface.OnClickListener negativeButtonListener;
  public CharSequence positiveButtonText;
  public DialogInterface.OnClickListener positiveButtonListener;
  public CharSequence neutralButtonText;
  public DialogInterface.OnClickListener neutralButtonListener;
  public int viewLayoutResId;
  public DialogInterface.OnDismissListener dialogListener;
  public ListAdapter adapter;
  
  public boolean cancelable;
  public View view;
  public View customView;
  public final ContextThemeWrapper context;
  public final LayoutInflater inflater;
  public ListHolder listHolder;
  public int selectedIndex = -1;
  
  public AlertDialogParams(ContextThemeWrapper context)
  {
    this.context = context;
    this.cancelable = true;
    // The inflater is fetched from the themed context, so layouts it inflates pick up that theme.
    this.inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
  }
}
