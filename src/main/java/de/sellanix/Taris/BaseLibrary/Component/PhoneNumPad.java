/*
 * Keypad whose decimal key shows and enters "+" instead of ","; everything else comes from NumPad.
 */
package de.sellanix.Taris.BaseLibrary.Component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import de.sellanix.Taris.BaseLibrary.R;

public class PhoneNumPad extends NumPad {

	public PhoneNumPad(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void bindDecimalKey(TextView textView) {
		bindKey(R.id.np_key_comma, "+", textView);
	}
}
