/*
 * Plugs the app's own checkbox row layout into the library checkbox preference and reads the XML
 * default value as a boolean.
 */
package de.sellanix.Taris.BaseLibrary.Preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import de.sellanix.Taris.BaseLibrary.R;

/**
 * every constructor sets the same layout resource, so a constructor added later needs that
 * assignment too.
 */
public class CheckBoxPreference extends androidx.preference.CheckBoxPreference
{
  public CheckBoxPreference(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setLayoutResource(R.layout.preference_checkbox);
  }

  public CheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    setLayoutResource(R.layout.preference_checkbox);
  }

  @Override
  public Object onGetDefaultValue(TypedArray a, int index) {
    // Case-sensitive match: only the exact string "true" gives true, while a missing attribute,
    // "True" or "1" all give false.
    String value=a.getString(index);
    return value!=null && value.equals("true");
  }
}
