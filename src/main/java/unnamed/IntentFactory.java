/*
 * Abstract pair of steps: turn an input into an Intent, then turn a returned Intent and result
 * code back into a value.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public abstract class IntentFactory {

	public abstract Intent createIntent(Context context , Object input);

	public abstract Object extractResult(Intent intent , int resultCode);

	/**
	 * The default gives no extras; subclasses override to supply them.
	 */
	public ActivityHolder createExtras(Context context, Object input) {
		return null;
	}
}
