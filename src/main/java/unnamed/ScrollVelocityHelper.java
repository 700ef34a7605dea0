package unnamed;

import androidx.core.widget.NestedScrollView;

public abstract class ScrollVelocityHelper
{
	public static void setContentVelocity(NestedScrollView scrollView, float pixelsPerSecond)
	{
		try
		{
			// LinkageError covers a runtime library without this method. In that case no velocity
			// is reported.
			scrollView.setFrameContentVelocity(pixelsPerSecond);
		}
		catch (LinkageError ignored)
		{
			// The method may be missing at runtime; ignore in that case.
		}
	}
}
