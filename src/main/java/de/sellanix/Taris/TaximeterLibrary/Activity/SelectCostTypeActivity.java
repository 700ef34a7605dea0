/*
 * Lists cost types as radio options, filled by a task run in the background. Choosing one opens an
 * editable CostActivity for that cost type id.
 */
package de.sellanix.Taris.TaximeterLibrary.Activity;

import android.content.Intent;

import de.sellanix.Taris.TaximeterLibrary.R;

import unnamed.MultiRoleHolder;
import unnamed.RadioOptionPanel;
import unnamed.StringUtils;

public class SelectCostTypeActivity extends RadioOptionPanel {
    public static final int SELECTION_MODE = 0;

    public SelectCostTypeActivity() {
        super(R.string.ttl_select_expense, R.menu.default_menu);
    }

    @Override
    public final void applySelection(Object item) {
        // The selected item must be a Long cost type id, or the cast fails. Calling finish removes
        // this screen, so back from CostActivity does not return here.
        startActivity(new Intent(this, CostActivity.class).putExtra("CostTypeID", ((Long) item).longValue()).putExtra("IsEditable", true));
        finish();
    }

    @Override
    public final void initState() {
        super.initState();
        setContentView(R.layout.activity_select_cost_type);
        StringUtils.runInBackground(new MultiRoleHolder(this, false, 25), logTag, "onCreate");
    }
}
