/*
 * Extends the library text preference so that XML-declared maxLength and inputType land in public
 * fields, a bind listener is attached, and the summary view is hidden on each bind. Every
 * constructor chains down to the four-argument one, which does all the setup after running the
 * Preference stored-setting summary hook.
 */
package de.sellanix.Taris.BaseLibrary.Preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceViewHolder;

import de.sellanix.Taris.BaseLibrary.R;
import unnamed.ActionDispatcher;

public class EditTextPreference extends androidx.preference.EditTextPreference
{
  /**
   * Both stay 0 when there are no attributes; with attributes, inputType starts as plain text and
   * maxLength as 0 unless the XML sets them.
   */
  public int maxLength, inputType;

  public EditTextPreference(Context context, AttributeSet attrs, int defStyle, int dummy) {
    super(context, attrs, defStyle, dummy);
    Preference.showSettingAsSummaryIfNotEmpty(androidx.preference.R.styleable.EditTextPreference, 0, this, context, attrs);
    if(attrs!=null) {
      inputType = android.text.InputType.TYPE_CLASS_TEXT;
      // read maxLength and inputType from the XML attributes
      for (int i = 0; i < attrs.getAttributeCount(); i++) {
        // Compares each attribute's resource id with the platform attribute ids, so attributes
        // other than these two are skipped.
        final int code = attrs.getAttributeNameResource(i);
        switch(code) {
          case android.R.attr.maxLength:
            maxLength = attrs.getAttributeIntValue(i, 0);
            break;
          case android.R.attr.inputType:
            inputType = attrs.getAttributeIntValue(i, android.text.InputType.TYPE_CLASS_TEXT);
            break;
        }
      }
      // Attached only when attrs is present, so the context-only constructor, which passes null,
      // gets no bind listener.
      setOnBindEditTextListener(new ActionDispatcher(10, this));
    }
  }

  public EditTextPreference(Context context, AttributeSet attrs, int defStyle) {
    this(context, attrs,defStyle,0);
  }

  public EditTextPreference(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.editTextPreferenceStyle);
  }

  public EditTextPreference(Context context) {
    this(context,null);
  }

  @Override
  public void onBindViewHolder(PreferenceViewHolder holder)
  {
    super.onBindViewHolder(holder);
    // Hidden after super has bound the row, so the summary text is set but never shown.
    holder.findViewById(android.R.id.summary).setVisibility(View.GONE);
  }

}
