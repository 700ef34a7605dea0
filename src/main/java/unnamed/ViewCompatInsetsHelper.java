/*
 * Static pass-throughs to View for dispatching window insets and for the accessibility state
 * description; the state description methods exist on View only from API 30, so callers must be on
 * that level or later.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class ViewCompatInsetsHelper
{
	public static WindowInsets dispatchWindowInsets(View v, WindowInsets insets)
	{
		return v.dispatchApplyWindowInsets(insets);
	}

	public static CharSequence getStateDescription(View v)
	{
		return v.getStateDescription();
	}

	public static void setStateDescription(View view, CharSequence description)
	{
		view.setStateDescription(description);
	}
}
