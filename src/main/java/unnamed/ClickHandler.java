/*
 * Click listener that serves two actions of a BaseDialogActivity, chosen by kind.
 */
package unnamed;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
	public final int kind;
	public final BaseDialogActivity owner;

	public ClickHandler(BaseDialogActivity owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		BaseDialogActivity activity;
		int kind = this.kind;
		BaseDialogActivity owner = this.owner;
		// Kind 0 starts the class reported by getActivityClass with null as the second argument;
		// any other kind finishes when the owner's flag is set and resets the views otherwise.
		switch (kind) {
			case 0:
				activity = owner;
				activity.startNext(activity.getActivityClass(), null);
				break;
			default:
				activity = owner;
				if (owner.flag) {
					activity.requestFinish();
					break;
				} else {
					activity.resetViews();
					break;
				}
		}
	}
}
