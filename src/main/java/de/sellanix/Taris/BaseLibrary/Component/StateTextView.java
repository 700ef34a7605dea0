/*
 * Text view that shows a job state's label and text colour, and paints the state's background
 * colour on a target view, which is itself unless another view is set.
 */
package de.sellanix.Taris.BaseLibrary.Component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import de.sellanix.Taris.BaseLibrary.R;
import unnamed.ColorResources;
import unnamed.ILocationService;
import unnamed.JobStateInfo;
import unnamed.StringUtils;

public class StateTextView extends AppCompatTextView {
	public ILocationService service;
	public View backgroundView;

	public StateTextView(Context context) {
		super(context);
		backgroundView = this;
	}

	public StateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		backgroundView = this;
	}

	/**
	 * Later state backgrounds go to the given view, and this view's own background is painted in
	 * the text_dark colour at once.
	 */
	public void setBackgroudView(View backgroudView) {
		this.backgroundView = backgroudView;
		StringUtils.applyBackgroundColor(this, ColorResources.getColor(getResources(), R.color.text_dark));
	}

	public void setService(ILocationService service) {
		this.service = service;
	}

	/**
	 * state must be non-null. The background colour goes to backgroundView, which is not
	 * necessarily this view.
	 */
	public void setState(JobStateInfo state) {
		setText(state);
		setTextColor(state.textColor);
		StringUtils.applyBackgroundColor(backgroundView, state.backgroundColor);
	}

	/**
	 * Overload that shows the state's label.
	 */
	public void setText(JobStateInfo state) {
		setText(state.getLabel());
	}
}
