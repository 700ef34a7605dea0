/*
 * Text preference whose displayed summary is masked. All construction is left to
 * EditTextPreference, and the context-only and two-argument forms fall back to the
 * editTextPreferenceStyle attribute.
 */
package de.sellanix.Taris.BaseLibrary.Preference;

import android.content.Context;
import android.util.AttributeSet;
import de.sellanix.Taris.BaseLibrary.R;

public class PasswordPreference extends EditTextPreference
{
  public PasswordPreference(Context context, AttributeSet attrs, int defStyle, int dummy) {
    super(context, attrs, defStyle, dummy);
  }

  public PasswordPreference(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public PasswordPreference(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.editTextPreferenceStyle);
  }

  public PasswordPreference(Context context) {
    this(context,null);
  }

  // values of up to 10 characters are masked, longer text is shown unchanged
  @Override
  public void setSummary(CharSequence summary)
  {
    // Example: a 6-character value becomes "******", an 11-character value is shown as is, and
    // null passes through unchanged.
    if(summary!=null && summary.length()<=10)
      summary="**********".substring(0,summary.length());
    super.setSummary(summary);
  }
}
