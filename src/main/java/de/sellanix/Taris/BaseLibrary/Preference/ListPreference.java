package de.sellanix.Taris.BaseLibrary.Preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import de.sellanix.Taris.BaseLibrary.R;
import unnamed.ActionDispatcher;
import unnamed.PreferenceAttrs;
import unnamed.ep1;

/**
 * List preference whose summary shows the entry label instead of the stored value, and which keeps
 * the result of super.a for the next A call.
 */
public class ListPreference extends androidx.preference.ListPreference
{
  public boolean valueChanged;

  public ListPreference(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle, 0);
    super.h = new ActionDispatcher(22, this);
    Preference.showSettingAsSummaryIfNotEmpty(PreferenceAttrs.listPreference, 4, this, context, attrs);
  }

  public ListPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    super.h = new ActionDispatcher(22, this);
    Preference.showSettingAsSummaryIfNotEmpty(PreferenceAttrs.listPreference, 4, this, context, attrs);
  }

  // shows the entry text instead of the stored value
  @Override
  public void w(CharSequence summary)
  {
    // A null summary, or one that z maps to -1, is passed on unchanged.
    final int i=(summary==null)?-1:z(summary.toString());
    if(i!=-1)
      summary=M2[i];
    super.w(summary);
  }

  @Override
  public boolean a(Object newValue) {
    // Kept so that A can store the value without calling super.a a second time.
    valueChanged=super.a(newValue);
    return valueChanged;
  }

  // stores the value if it was already accepted, or if it differs and the change listener accepts it
  @Override
  public void A(String newValue) {
    // A value equal to the current one is never stored unless it was already accepted.
    if(valueChanged || (!TextUtils.equals(O2,newValue) && super.a(newValue))) {
      // Cleared before storing, so one accepted result allows only one store and later calls check
      // again.
      valueChanged = false;
      super.A(newValue);
    }
  }
  @Override
  public void l(ep1 holder)
  {
    super.l(holder);
    holder.a(R.id.summary).setVisibility(View.GONE);
  }
}
