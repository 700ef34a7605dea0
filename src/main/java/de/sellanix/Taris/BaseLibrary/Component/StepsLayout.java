/*
 * Shows a vertical list of step views, one per DetailLine, with an add button kept as the last
 * child. setSteps keeps the caller's list itself as steps, rebuilds every view and numbers the
 * views from 1. getJsonString writes the non-empty steps through AppUtils.toJson, and
 * renumberSteps refills steps in the order of stepViews. setSteps must run before the other two,
 * since both read steps.
 */
package de.sellanix.Taris.BaseLibrary.Component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import de.sellanix.Taris.BaseLibrary.R;

import unnamed.AddStepClickListener;
import unnamed.AppUtils;
import unnamed.DetailLine;
import unnamed.EventSource;
import unnamed.AppLog;
import unnamed.StepClickListener;
import unnamed.StepLongClickListener;
import unnamed.StepView;
import unnamed.StepsDragListener;

public class StepsLayout extends LinearLayout {
    public static final int startIndex = 0;

    /**
     * Holds the step views in the order they were added; renumberSteps takes that order as the new
     * step order.
     */
    public final ArrayList stepViews = new ArrayList(5);
    public ArrayList steps;
    public View addButtonView;

    public StepsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // The button is inflated without being attached; setSteps adds it after the step views
            // so it stays at the bottom.
            addButtonView = inflater.inflate(R.layout.view_step_add, this, false);
            View addView = addButtonView.findViewById(R.id.vsa_addButton);
            if (addView != null) {
                addView.setOnClickListener(new AddStepClickListener(1, this));
            }
        }
        this.setOnDragListener(new StepsDragListener(this));
    }

    public void setSteps(ArrayList<DetailLine> source) {
        steps = source;
        removeAllViewsInLayout();
        stepViews.clear();
        // With one step or none, every remove button stays hidden; from two steps up, each view
        // shows one.
        boolean drawRemoveButtons = source.size() > 1;
        int i = 0;
        while (i < steps.size()) {
            // Positions are 1-based: three steps get positions 1, 2 and 3 and go to child indices
            // 0, 1 and 2.
            addStepView(i + startIndex + 1, source.get(i), drawRemoveButtons);
            i++;
        }
        addView(addButtonView);
    }

    public String getJsonString() {
        EventSource es = new EventSource("Steps");
        int lineNumber = 1;
        for (Object o : steps) {
            DetailLine s = (DetailLine)o;
            if (s != null && !s.isEmpty()) {
                s.lineNumber = lineNumber;
                s.writeTo("Step", es);
                lineNumber++;
            }
        }

        try {
            return AppUtils.toJson(es);
        }
        catch (UnsupportedEncodingException ex) {
            AppLog.error("StepsLayout", "getJsonString", ex);
            // An encoding failure is logged and gives an empty string rather than an exception.
            return "";
        }
    }

    public final void addStepView(int position, DetailLine step, boolean drawRemoveButtons) {
        Context context = getContext();
        StepView stepView = new StepView(context);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.view_step, stepView, true);
        }

        stepView.setOnClickListener(new StepClickListener(stepView, 0));
        stepView.removeButton = (ImageView) stepView.findViewById(R.id.vss_removeButton);
        stepView.removeButton.setOnClickListener(new StepClickListener(stepView, 1));
        stepView.step = step;
        TextView header = stepView.findViewById(R.id.vss_stepHeader);
        header.setText(step.toString());
        stepView.setPosition(position);
        stepView.setRemoveButtonVisibility(drawRemoveButtons);
        stepView.setOnLongClickListener(new StepLongClickListener());
        stepViews.add(stepView);
        addView(stepView, position - 1);
    }

    public final void renumberSteps() {
        // steps is the same list object passed to setSteps, so clearing and refilling it changes
        // the caller's list too.
        steps.clear();
        int newIndex = startIndex + 1;
        for (Object o : stepViews) {
            StepView sv = (StepView)o;
            steps.add(sv.getStep());
            sv.setPosition(newIndex);
            newIndex++;
        }
    }

}
