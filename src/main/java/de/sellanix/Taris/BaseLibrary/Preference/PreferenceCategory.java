package de.sellanix.Taris.BaseLibrary.Preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Every constructor sets the same layout resource, so a constructor added later must do so too.
 */
public class PreferenceCategory extends androidx.preference.PreferenceCategory
{

  public PreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
    setLayoutResource(2131493117);
  }

  public PreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    setLayoutResource(2131493117);
  }

  public PreferenceCategory(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setLayoutResource(2131493117);
  }

  public PreferenceCategory(Context context)
  {
    super(context);
    setLayoutResource(2131493117);
  }
}
