/*
 * A state text that hides itself in break mode while the state with id 205 is set, and shows an
 * empty text for the state with id 202. Both setBreak and setState adjust the visibility.
 */
package de.sellanix.Taris.WorkflowLibrary.Component;

import android.content.Context;
import android.util.AttributeSet;

import de.sellanix.Taris.BaseLibrary.Component.StateTextView;

import unnamed.JobStateInfo;

public class JobOverviewStateTextView extends StateTextView {
    public boolean stateActive;
    public boolean breakMode;

    public JobOverviewStateTextView(Context context) {
        super(context);
    }

    public JobOverviewStateTextView(Context context,
                                    AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBreak(boolean breakMode) {
        this.breakMode = breakMode;

        if (stateActive) {
            setVisibility(breakMode ? GONE : VISIBLE);
        }
    }

    @Override
    public void setState(JobStateInfo state) {
        stateActive = state.id == 205;

        if (stateActive) {
            if (breakMode) {
                setVisibility(GONE);
            }
        } else if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }

        super.setState(state);
    }

    @Override
    public void setText(JobStateInfo state) {
        setText(state.id == 202 ? "" : state.getDisplayText());
    }
}
