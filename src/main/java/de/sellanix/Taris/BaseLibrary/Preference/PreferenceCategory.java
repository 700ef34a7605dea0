/*
 * Gives the library preference category the app's own category layout, covering all four
 * superclass constructor forms.
 */
package de.sellanix.Taris.BaseLibrary.Preference;

import android.content.Context;
import android.util.AttributeSet;
import de.sellanix.Taris.BaseLibrary.R;

/**
 * Every constructor sets the same layout resource, so a constructor added later must do so too.
 */
public class PreferenceCategory extends androidx.preference.PreferenceCategory
{

  public PreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
    // Set after super, so it overrides any layout that the superclass constructor chose from the
    // attributes or style.
    setLayoutResource(R.layout.preference_category);
  }

  public PreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    setLayoutResource(R.layout.preference_category);
  }

  public PreferenceCategory(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setLayoutResource(R.layout.preference_category);
  }

  public PreferenceCategory(Context context)
  {
    // The context-only form has no XML attributes, yet it still gets the same layout.
    super(context);
    setLayoutResource(R.layout.preference_category);
  }
}
