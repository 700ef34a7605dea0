package de.sellanix.Taris.BaseLibrary.Preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import de.sellanix.Taris.BaseLibrary.R;
import unnamed.ApiRequestFactory;
import unnamed.AppContext;
import unnamed.AppSettings;
import unnamed.Log3;
import unnamed.PreferenceAttrs;
import unnamed.StringUtils;
import unnamed.ep1;

/**
 * Preference that always hides its summary view and can show its stored setting as its summary.
 */
public class Preference extends androidx.preference.Preference
{
  public Preference(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle, 0);
    showSettingAsSummaryIfNotEmpty(PreferenceAttrs.preference, 32, this, context, attrs);
  }

  /**
   * When the boolean at index is true, swaps h for a holder of the current summary and shows the
   * stored string for key x. Any exception is only logged, and the preference stays as built.
   */
  public static void showSettingAsSummaryIfNotEmpty(int[] ARRAY, int index, androidx.preference.Preference obj, Context context, AttributeSet attrs)
  {
    try {
      TypedArray a = context.getTheme().obtainStyledAttributes(attrs, ARRAY, 0, 0);
      final boolean isPassword = a.getBoolean(index, false);
      // Recycled right after the single read, so later failures cannot leave the array unreleased.
      a.recycle();
      if(isPassword) {
        // Taken before w is called, so h keeps the summary from the XML.
        CharSequence summary=obj.f();
        obj.h=new ApiRequestFactory(2, summary);
        AppSettings settings=AppContext.config.settings;
        String settingsString=settings.preferences.getString(obj.x,"");
        // the stored setting replaces the summary unless it is empty
        obj.w(StringUtils.isEmpty(settingsString)?summary:settingsString);
      }
    }
    catch(Exception e) {
      Log3.error("Preference","showSettingAsSummaryIfNotEmpty",e);
    }
  }

  @Override
  public void l(ep1 holder)
  {
    super.l(holder);
    holder.a(R.id.summary).setVisibility(View.GONE);
  }

  public Preference(Context context, AttributeSet attrs) {
    super(context, attrs);
    showSettingAsSummaryIfNotEmpty(PreferenceAttrs.preference, 32, this, context, attrs);
  }

}
