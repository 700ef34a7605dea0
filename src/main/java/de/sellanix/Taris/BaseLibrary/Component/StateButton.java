/*
 * Button that shows a job state's label and colours, and animates when the state changes. The
 * first state is applied immediately. A later state with a different id is stored and the enter
 * animation starts; both animations carry StateAnimationListener instances.
 */
package de.sellanix.Taris.BaseLibrary.Component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatButton;

import de.sellanix.Taris.BaseLibrary.R;
import unnamed.JobStateInfo;
import unnamed.StateAnimationListener;
import unnamed.StringUtils;

public class StateButton extends AppCompatButton {
	public static final int NO_STATE = 0;
	public JobStateInfo state;
	public final Animation enterAnimation;
	public final Animation exitAnimation;

	public StateButton(Context context) {
		this(context, null);
	}

	public StateButton(Context context, AttributeSet attrs) {
		// The default style comes from the R.attr.StateButton theme attribute.
		this(context, attrs, R.attr.StateButton);
	}

	public StateButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		enterAnimation = AnimationUtils.loadAnimation(context, R.anim.button_enter);
		enterAnimation.setAnimationListener(new StateAnimationListener(this, 0));
		exitAnimation = AnimationUtils.loadAnimation(context, R.anim.button_exit);
		exitAnimation.setAnimationListener(new StateAnimationListener(this, 1));
	}

	/**
	 * state must be non-null. On the first call, colours are set at once, and the label is set
	 * only when direct is true. After that, a state with the same id is ignored, while a different
	 * one replaces the stored state and starts enterAnimation without setting text or colours
	 * here.
	 */
	public final void applyState(JobStateInfo state, boolean direct) {
		if (this.state == null) {
			this.state = state;
			setTextColor(state.textColor);
			if (direct) setText(this.state.getLabel());
			StringUtils.applyBackgroundColor(this, this.state.backgroundColor);
		} else if (this.state.id != state.id) {
			this.state = state;
			startAnimation(enterAnimation);
		}
	}

	public JobStateInfo getState() {
		return state;
	}

	public void setState(JobStateInfo jobState) {
		applyState(jobState, true);
	}
}
