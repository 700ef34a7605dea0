/*
 * A dialog fragment with one text field and an OK button. setupViews fills the field with the
 * initial text, caps its length and applies a hint, taken either from a string resource or from a
 * plain string. The soft keyboard is shown on resume and hidden on pause. The OK button's click
 * handler is a ClickListener of kind 26 bound to this dialog. parseInput returns the entry
 * unchanged here, and subclasses can override it.
 */
package unnamed;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class TextInputDialog extends BaseFragment
{
	public final ItemFactory listener;
	public final String initialText;
	public EditText editText;
	public final int maxLength;
    public final int hintResId;
    public String hint;
    public InputMethodManager inputMethodManager;
    /** When set, an entry must be a 9-character voucher number. */
    public String voucher;
    /** Told the confirmed entry, or defaultValue for an empty one. */
    public Hasher resultListener;
    public Object defaultValue;

	public TextInputDialog(String text, int maxLength, int hintResId, ItemFactory listener)
	{
        this.initialText = text;
        this.listener = listener;
        this.maxLength = maxLength;
        this.hintResId = hintResId;
        // hint starts null and is used only when hintResId is 0 or less.
        this.hint = null;
	}

    @Override
	public int getLayoutId()
	{
		return R.layout.input_dialog;
	}

    @Override
	public int getTitleId() 
	{
		// The hint resource also serves as the dialog title.
		return hintResId;
	}

    @Override
	public void setupViews(View v)
	{
		// hostActivity, from the base class, must be set before setupViews runs.
		inputMethodManager = (InputMethodManager)hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		editText = v.findViewById(R.id.inputView);
		editText.setText(initialText);
		// This replaces any filters the layout set. A maxLength of 9 stops input at nine
		// characters.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });

		// Changing description
		if (hintResId > 0)
			editText.setHint(hintResId);
        else
		if (!CommonUtils.isNullOrEmpty(hint))
			editText.setHint(hint);

		// Ok button
		View button = v.findViewById(R.id.okButton);
		button.setOnClickListener(new ClickListener(26, this));
	}

    @Override 
	public final void onPause() 
	{
        super.onPause();
        // inputMethodManager is set only in setupViews, so before that runs neither keyboard call
        // is made. Once it is set, editText must be non-null.
        if (inputMethodManager != null)
        	inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override 
	public final void onResume() 
	{
        super.onResume();
        if (inputMethodManager != null)
        	inputMethodManager.showSoftInput(editText, 0);
    }

    /** The value an entry stands for; for text, the text itself. */
    public Object parseInput(String text) {
        return text;
    }
}
