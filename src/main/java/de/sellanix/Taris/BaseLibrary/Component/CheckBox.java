/*
 * A checkbox whose border and label follow its state. Each setChecked call swaps the background
 * drawable and text, then passes the value on to the base checkbox.
 */
package de.sellanix.Taris.BaseLibrary.Component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import de.sellanix.Taris.BaseLibrary.R;

public class CheckBox extends AppCompatCheckBox {
    public CheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBox(Context context) {
        super(context);
    }

    @Override
    public void setChecked(boolean checked) {
        // The look is applied on every call, even when the value is the same as the current state.
        if (checked) {
            setBackgroundResource(R.drawable.checkbox_checked_border);
            setText(R.string.lblChecked);
        } else {
            setBackgroundResource(R.drawable.checkbox_unchecked_border);
            setText(R.string.lblUnchecked);
        }
        super.setChecked(checked);
    }
}
