package de.sellanix.Taris.BaseLibrary.Preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceViewHolder;

import de.sellanix.Taris.BaseLibrary.R;
import unnamed.ApiRequestFactory;
import unnamed.AppContext;
import unnamed.AppConfig;
import unnamed.AppLog;
import unnamed.StringUtils;

/**
 * Preference that always hides its summary view and can show its stored setting as its summary.
 */
public class Preference extends androidx.preference.Preference
{
  public Preference(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle, 0);
    showSettingAsSummaryIfNotEmpty(androidx.preference.R.styleable.Preference, 32, this, context, attrs);
  }

  /**
   * When the boolean at index is true, sets a change listener holding the current summary and
   * shows the stored string for the preference's key. Any exception is only logged, and the preference stays as built.
   */
  public static void showSettingAsSummaryIfNotEmpty(int[] ARRAY, int index, androidx.preference.Preference obj, Context context, AttributeSet attrs)
  {
    try {
      TypedArray a = context.getTheme().obtainStyledAttributes(attrs, ARRAY, 0, 0);
      final boolean isPassword = a.getBoolean(index, false);
      // Recycled right after the single read, so later failures cannot leave the array unreleased.
      a.recycle();
      if(isPassword) {
        // Taken before setSummary is called, so the listener keeps the summary from the XML.
        CharSequence summary=obj.getSummary();
        obj.setOnPreferenceChangeListener(new ApiRequestFactory(2, summary));
        AppConfig settings=AppContext.instance.config;
        String settingsString=settings.sharedPreferences.getString(obj.getKey(),"");
        // the stored setting replaces the summary unless it is empty
        obj.setSummary(StringUtils.isEmpty(settingsString)?summary:settingsString);
      }
    }
    catch(Exception e) {
      AppLog.error("Preference","showSettingAsSummaryIfNotEmpty",e);
    }
  }

  @Override
  public void onBindViewHolder(PreferenceViewHolder holder)
  {
    super.onBindViewHolder(holder);
    holder.findViewById(R.id.summary).setVisibility(View.GONE);
  }

  public Preference(Context context, AttributeSet attrs) {
    super(context, attrs);
    showSettingAsSummaryIfNotEmpty(androidx.preference.R.styleable.Preference, 32, this, context, attrs);
  }

}
