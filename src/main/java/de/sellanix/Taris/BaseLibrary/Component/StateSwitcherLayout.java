/*
 * Layout holding one inflated StateButton and a list of job states loaded from a preference.
 * loadStates parses semicolon-separated state ids. setStateByIndex shows the state at a list
 * position on the button, or status item 8 when the index is past the end. Click listeners set on
 * the layout go to the button.
 */
package de.sellanix.Taris.BaseLibrary.Component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import de.sellanix.Taris.BaseLibrary.R;
import unnamed.AppContext;
import unnamed.BaseTitledActivity;
import unnamed.ColorResources;
import unnamed.JobStateInfo;
import unnamed.StringUtils;

public class StateSwitcherLayout extends LinearLayout {
	/**
	 * Status items in preference order; positions used by setStateByIndex are 0-based.
	 */
	public final ArrayList stateList;
	/**
	 * Maps each state id to its 1-based position in stateList, because the put follows the add;
	 * e.g. "3;5" gives 3→1 and 5→2.
	 */
	public final SparseIntArray stateIndexMap;
	public StateButton customButton;

	public StateSwitcherLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StateSwitcherLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		stateList = new ArrayList(5);
		stateIndexMap = new SparseIntArray(5);
		setBackgroundColor(ColorResources.getColor(getResources(), R.color.backgroundDark));
		final LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (layoutInflater != null) {
			// customButton stays null when no layout inflater is available.
			customButton = (StateButton) layoutInflater.inflate(R.layout.vehicle_state_button, this, false);
			addView(customButton);
		}
	}

	public final void loadStates(BaseTitledActivity activity) {
		// Empty segments, such as those from ";;", are skipped, and a non-numeric segment throws
		// NumberFormatException. Each call appends, so loading twice duplicates entries.
		String[] statesArray = activity.taxiContext.getString(R.string.pref_key_JsVehicleStates, R.string.pref_value_JsVehicleStates).split(";");
		for (String state: statesArray) {
			if (!StringUtils.isEmpty(state)) {
				int id = Integer.parseInt(state);
				stateList.add(AppContext.application.stateManager.getStatusItem(id));
				stateIndexMap.put(id, stateList.size());
			}
		}
	}

	public int getCustomStateID() {
		return (int) customButton.getState().id;
	}

	@Override
	public void setOnClickListener(View.OnClickListener onClickListener) {
		customButton.setOnClickListener(onClickListener);
	}

	public void setState(JobStateInfo state) {
		customButton.setState(state);
	}

	/**
	 * With two states loaded, index 1 shows the second state and index 2 falls back to status item
	 * 8; a negative index passes the check and throws from get.
	 */
	public void setStateByIndex(int index) {
		if (stateList.size() > index)
			setState((JobStateInfo) stateList.get(index));
		else
			setState(AppContext.application.stateManager.getStatusItem(8));
	}
}
