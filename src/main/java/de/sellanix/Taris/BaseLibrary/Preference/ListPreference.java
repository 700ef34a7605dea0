package de.sellanix.Taris.BaseLibrary.Preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceViewHolder;

import de.sellanix.Taris.BaseLibrary.R;
import unnamed.ActionDispatcher;

/**
 * List preference whose summary shows the entry label instead of the stored value, and which keeps
 * the result of super.a for the next A call.
 */
public class ListPreference extends androidx.preference.ListPreference
{
  public boolean valueChanged;

  public ListPreference(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle, 0);
    setOnPreferenceChangeListener(new ActionDispatcher(22, this));
    Preference.showSettingAsSummaryIfNotEmpty(androidx.preference.R.styleable.ListPreference, 4, this, context, attrs);
  }

  public ListPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOnPreferenceChangeListener(new ActionDispatcher(22, this));
    Preference.showSettingAsSummaryIfNotEmpty(androidx.preference.R.styleable.ListPreference, 4, this, context, attrs);
  }

  // shows the entry text instead of the stored value
  @Override
  public void setSummary(CharSequence summary)
  {
    // A null summary, or one with no matching value, is passed on unchanged.
    final int i=(summary==null)?-1:findIndexOfValue(summary.toString());
    if(i!=-1)
      summary=getEntries()[i];
    super.setSummary(summary);
  }

  @Override
  public boolean callChangeListener(Object newValue) {
    // Kept so that setValue can store the value without asking the listener a second time.
    valueChanged=super.callChangeListener(newValue);
    return valueChanged;
  }

  // stores the value if it was already accepted, or if it differs and the change listener accepts it
  @Override
  public void setValue(String newValue) {
    // A value equal to the current one is never stored unless it was already accepted.
    if(valueChanged || (!TextUtils.equals(getValue(),newValue) && super.callChangeListener(newValue))) {
      // Cleared before storing, so one accepted result allows only one store and later calls check
      // again.
      valueChanged = false;
      super.setValue(newValue);
    }
  }
  @Override
  public void onBindViewHolder(PreferenceViewHolder holder)
  {
    super.onBindViewHolder(holder);
    holder.findViewById(R.id.summary).setVisibility(View.GONE);
  }
}
