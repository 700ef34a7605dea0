package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.sellanix.TarisMobile2.R;

import java.util.ArrayList;

/**
 * Table of detail rows: a title with its value, a title with a button, and numbered address steps
 * joined by a line. Rows are separated by a thin line.
 */
public class RowContainerView extends TableLayout {
    public final Resources resources;
    public final LayoutInflater inflater;

    public RowContainerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.resources = context.getResources();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Puts a separator line under the rows already shown; the first row gets none.
     */
    public final void addSeparator() {
        if (getChildCount() > 0) {
            addView(this.inflater.inflate(R.layout.view_separator, this, false));
        }
    }

    /**
     * Adds a title and value row. A null value adds nothing and gives null; an empty one still
     * gets its row.
     */
    public final View addRow(String title, String value) {
        if (value == null) {
            return null;
        }
        addSeparator();
        TableRow row = (TableRow) this.inflater.inflate(R.layout.tablerow_jobdetail_text, this, false);
        ((TextView) row.findViewById(R.id.TextView_Description)).setText(title);
        ((TextView) row.findViewById(R.id.JobDetailTextRow_TextView_Value)).setText(value);
        addView(row);
        return row;
    }

    /**
     * Adds a title row whose value is a button. Without an action the button shows the value but
     * does nothing. A null value adds nothing.
     */
    public final void addClickableRow(String title, String value, Runnable action) {
        if (value == null) {
            return;
        }
        addSeparator();
        TableRow row = (TableRow) this.inflater.inflate(R.layout.tablerow_jobdetail_button, this, false);
        ((TextView) row.findViewById(R.id.TextView_Description)).setText(title);
        TextView button = row.findViewById(R.id.JobDetailButtonRow_Button);
        button.setText(value);
        if (action != null) {
            button.setOnClickListener(view -> action.run());
        }
        addView(row);
    }

    /**
     * Adds the row of a job state: its label on a button in the state's colours; a tap runs
     * action.
     */
    public final void addStateRow(Runnable action, int stateId) {
        JobStateInfo state = AppContext.app.stateManager.getStatusItem(stateId);
        addSeparator();
        TableRow row = (TableRow) this.inflater.inflate(R.layout.tablerow_jobdetail_button, this, false);
        ((TextView) row.findViewById(R.id.TextView_Description)).setText(this.resources.getString(R.string.JobDetail_State));
        TextView button = row.findViewById(R.id.JobDetailButtonRow_Button);
        button.setText(state.getName());
        button.setTextColor(state.textColor);
        bindButton(button, state.backgroundColor, action);
        addView(row);
    }

    /**
     * Adds the row of the job's options, their names one a line; a job without options gets none.
     */
    public final void addOptions(JobDetail details) {
        StringBuilder names = new StringBuilder();
        for (Object option : details.options) {
            if (names.length() > 0) {
                names.append('\n');
            }
            names.append(((Contact) option).name);
        }
        if (names.length() > 0) {
            addRow(this.resources.getString(R.string.JobDetail_Options), names.toString());
        }
    }

    /**
     * Adds a title and value row for each extended value of the job (its name and value as the
     * server sends them).
     */
    public final void addExtendedValues(EventSource values, Runnable action, LocationTarget stepDetailTarget,
                                        LocationTarget target, TriConsumer textRow, ButtonRowAdder buttonRow) {
        if (values == null || values.children == null) {
            return;
        }
        for (Object child : values.children.values()) {
            EventSource value = (EventSource) child;
            if (value.value != null) {
                addRow(value.name, value.value);
            }
        }
    }

    /**
     * Inflates layout into parent (a line inside a row), shows text on it and gives it back.
     */
    public final View addLayoutRow(String text, int layout, LinearLayout parent) {
        View view = this.inflater.inflate(layout, parent, false);
        ((TextView) view).setText(text);
        parent.addView(view);
        return view;
    }

    /**
     * Paints a button in color; a tap runs action.
     */
    public final void bindButton(TextView button, int color, Runnable action) {
        StringUtils.applyBackgroundColor(button, color);
        if (action != null) {
            button.setOnClickListener(view -> action.run());
        }
    }

    /**
     * Shows icon before the text of view; a tap runs action.
     */
    public final void setRowAction(TextView view, int icon, Runnable action) {
        view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        view.setOnClickListener(v -> action.run());
    }

    /**
     * Adds one numbered row per step, from 1. The line joining the steps starts below the first
     * and ends above the last.
     */
    public final void addStepRows(ArrayList steps, Runnable action, LocationTarget stepTarget, LocationTarget stepDetailTarget, LocationTarget target) {
        for (int i = 0; i < steps.size(); i++) {
            View row = addStepRow(action, stepTarget, stepDetailTarget, target, i + 1, (AddressEntity) steps.get(i));
            if (i == 0) {
                row.findViewById(R.id.JobDetailTextRow_LineStart).setVisibility(View.INVISIBLE);
            }
            if (i == steps.size() - 1) {
                row.findViewById(R.id.JobDetailTextRow_LineEnd).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Adds the row of step number position with its address. A tap runs action, or else hands the
     * step to stepTarget; a long tap hands it to stepDetailTarget. fillStepDetails then adds the
     * step's own lines.
     */
    public final View addStepRow(Runnable action, LocationTarget stepTarget, LocationTarget stepDetailTarget, LocationTarget target, int position, AddressEntity step) {
        addSeparator();
        TableRow row = (TableRow) this.inflater.inflate(R.layout.tablerow_jobdetail_step, this, false);
        ((TextView) row.findViewById(R.id.JobDetailTextRow_Position)).setText(String.valueOf(position));
        ((TextView) row.findViewById(R.id.JobDetailTextRow_TextView_Value)).setText(step.toString());
        if (action != null) {
            row.setOnClickListener(view -> action.run());
        } else if (stepTarget != null) {
            row.setOnClickListener(view -> stepTarget.apply(step));
        }
        if (stepDetailTarget != null) {
            row.setOnLongClickListener(view -> {
                stepDetailTarget.apply(step);
                return true;
            });
        }
        fillStepDetails(stepDetailTarget, target, step, row);
        addView(row);
        return row;
    }

    /**
     * Adds the lines a step shows below its address; a plain step has none.
     */
    public void fillStepDetails(LocationTarget stepDetailTarget, LocationTarget target, AddressEntity step, TableRow stepRow) {
    }
}
