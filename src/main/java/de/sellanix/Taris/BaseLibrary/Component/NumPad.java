/*
 * Keypad that inflates its key layout into itself and wires every key to one target TextView. The
 * constructor inflates getLayoutID() and fetches the vibrator. setInputTextView then binds the ten
 * digit keys, the decimal key and the delete key. Subclasses change the layout or the decimal key
 * label by overriding getLayoutID or bindDecimalKey.
 */
package de.sellanix.Taris.BaseLibrary.Component;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.sellanix.Taris.BaseLibrary.R;
import unnamed.ClickDispatcher;
import unnamed.KeyClickListener;
import unnamed.NumPadLongClickListener;

@SuppressWarnings("unused")
public class NumPad extends android.widget.FrameLayout {
	public static final int DEFAULT_VALUE = 0;
	/**
	 * Root of the inflated key layout. It stays null, as does vibrator, when no inflater is
	 * available, and setInputTextView then binds nothing.
	 */
	public View layoutView;
	public Vibrator vibrator;

	public NumPad(Context context, AttributeSet attrs) {
		super(context, attrs);
		final LayoutInflater inflator;
		if ((inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) != null) {
			// getLayoutID is overridable and is called from this constructor, so an override runs
			// before the subclass's own fields are initialised.
			layoutView = inflator.inflate(getLayoutID(), this, true);
			// From API 31 the default vibrator comes from VibratorManager; earlier releases use
			// the vibrator service directly.
			this.vibrator = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
					? ((VibratorManager) context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE))
					.getDefaultVibrator()
					: (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		}
	}

	public void appendText(TextView textView, String value) {
		textView.append(value);
	}

	/**
	 * The button shows key and gets a KeyClickListener holding this pad, the target TextView, the
	 * key and the value 3.
	 */
	public final void bindKey(int viewId, String key, TextView textView) {
		final Button button = layoutView.findViewById(viewId);
		button.setText(key);
		button.setOnClickListener(new KeyClickListener(this, textView, key, 3));
	}

	public void bindDecimalKey(TextView textView) {
		bindKey(R.id.np_key_comma, ",", textView);
	}

	/**
	 * An empty text is left unchanged; otherwise one character is removed, e.g. "12," becomes
	 * "12".
	 */
	public void deleteLastChar(TextView textView) {
		final String currentText = textView.getText().toString();
		final int length = currentText.length();
		if (length > 0)
			textView.setText(currentText.substring(0, length - 1));
	}

	public void clearText(TextView textView) {
		textView.setText("");
	}

	/**
	 * Each setter replaces the previous listener, so calling this again with another TextView
	 * redirects all keys to it.
	 */
	public void setInputTextView(TextView textView) {
		if (layoutView != null && vibrator != null) {

			bindKey(R.id.np_key_one, "1", textView);
			bindKey(R.id.np_key_two, "2", textView);
			bindKey(R.id.np_key_three, "3", textView);
			bindKey(R.id.np_key_four, "4", textView);
			bindKey(R.id.np_key_five, "5", textView);
			bindKey(R.id.np_key_six, "6", textView);
			bindKey(R.id.np_key_seven, "7", textView);
			bindKey(R.id.np_key_eight, "8", textView);
			bindKey(R.id.np_key_nine, "9", textView);
			bindKey(R.id.np_key_zero, "0", textView);
			bindDecimalKey(textView);

			// Taps on the delete key go to a ClickDispatcher with code 12, and long presses go to
			// a NumPadLongClickListener.
			final View opDelete = layoutView.findViewById(R.id.np_op_delete);
			opDelete.setOnClickListener(new ClickDispatcher(12, this, textView));
			opDelete.setOnLongClickListener(new NumPadLongClickListener(this, textView));
		}
	}

	public int getLayoutID() {
		return R.layout.numpad;
	}
}
