/*
 * Shows one expense from the launch intent extras: amount, quantity, document number, mileage and
 * note. Each value sits in its own labeled row. When IsEditable is true, each row gets a click
 * action built with field index 0 to 4, and a save button bound to the cost type id appears. Back
 * first pops any fragment on the back stack and hides its container; with none left it switches to
 * the shift overview. The fields keep each value and the view that shows it.
 */
package de.sellanix.Taris.TaximeterLibrary.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.util.Locale;

import de.sellanix.Taris.TaximeterLibrary.R;

import unnamed.ClickDispatcher;
import unnamed.CostFieldListener;
import unnamed.CostSaveListener;
import unnamed.CostShiftCallback;
import unnamed.FragmentHostActivity;
import unnamed.StringUtils;
import unnamed.Supplier;

public class CostActivity extends FragmentHostActivity {

    public static final int DEFAULT_FLAG = 0;

    public String documentNumber;
    public double amount;
    public double quantity;
    public double speedometer;
    public String note;
    public TextView amountView;
    public TextView quantityView;
    public TextView documentNumberView;
    public TextView speedometerView;
    public TextView noteView;

    public CostActivity() {
        super(R.string.ttl_expense, R.menu.default_menu);
    }

    /**
     * Returns the row's value view, or null when viewId is not in the layout. A read-only row
     * hides its arrow and gets no click handler. An editable row sends clicks through a
     * ClickDispatcher that carries the given action. The label is set only when the row has a
     * txtLabel view.
     */
    public final TextView bindCostRow(int viewId, int labelId, boolean editable, Supplier action) {
        ClickDispatcher listener = editable ? new ClickDispatcher(2, this, action) : null;
        ViewGroup row = (ViewGroup) findViewById(viewId);
        if (row == null) return null;

        TextView valueView = (TextView) row.findViewById(R.id.txtValue);
        if (listener == null) {
            row.findViewById(R.id.imgArrow).setVisibility(View.GONE);
        } else {
            row.setOnClickListener(listener);
        }
        TextView labelView = (TextView) row.findViewById(R.id.txtLabel);
        if (labelView != null) {
            labelView.setText(labelId);
        }
        return valueView;
    }

    /**
     * initState calls this after binding each row, so the fragment container stays hidden and the
     * title is refreshed.
     */
    public final void hideFragmentContainer() {
        findViewById(R.id.fragment_container).setVisibility(View.GONE);
        refreshActionBarTitle();
    }

    @Override
    public final boolean isBackBlocked() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
            hideFragmentContainer();
            return false;
        }
        switchActivity(TaximeterShiftInfoOverviewActivity.class);
        return true;
    }

    @Override
    public final int getBackPriority() {
        return 1000000;
    }

    @Override
    public final void initState() {
        super.initState();
        setContentView(R.layout.activity_cost);
        // Missing extras fall back to read-only, cost type 0 and amount 0. Missing DocumentNumber
        // and Note extras give null text.
        boolean isEditable = launchIntent.getBooleanExtra("IsEditable", false);
        long costTypeID = launchIntent.getLongExtra("CostTypeID", 0L);
        String s = logTag;

        // The task that gets the cost type id is handed to StringUtils.post under the label
        // "onCreate - setTitle", with logTag for its logging.
        StringUtils.post(new CostShiftCallback(this, costTypeID)::loadShiftInfo, s, "onCreate - setTitle");

        amountView = bindCostRow(R.id.amount, R.string.ttl_amount, isEditable, new CostFieldListener(this, 0));
        amount = launchIntent.getDoubleExtra("Amount", 0d);
        // The amount is shown with two decimals through formatDecimal.
        amountView.setText(StringUtils.formatDecimal(2, amount));

        hideFragmentContainer();

        quantityView = bindCostRow(R.id.quantity, R.string.ttl_quantity, isEditable, new CostFieldListener(this, 1));
        // Quantity defaults to 1 when the extra is missing, unlike amount and mileage, which
        // default to 0.
        quantity = launchIntent.getDoubleExtra("Quantity", 1);
        quantityView.setText(StringUtils.formatDecimal(2, quantity));
        hideFragmentContainer();

        documentNumberView = bindCostRow(R.id.documentNumber, R.string.ttl_document_number, isEditable, new CostFieldListener(this, 2));
        documentNumber = launchIntent.getStringExtra("DocumentNumber");
        documentNumberView.setText(documentNumber);
        hideFragmentContainer();

        speedometerView = bindCostRow(R.id.speedometer, R.string.ttl_mileage_short, isEditable, new CostFieldListener(this, 3));
        speedometer = launchIntent.getDoubleExtra("Speedometer", 0d);
        // Mileage uses German formatting with one decimal and no grouping, so 12345.6 shows as
        // "12345,6".
        speedometerView.setText(String.format(Locale.GERMAN, "%.1f", speedometer));
        hideFragmentContainer();

        noteView = bindCostRow(R.id.note, R.string.ttl_note, isEditable, new CostFieldListener(this, 4));
        note = launchIntent.getStringExtra("Note");
        noteView.setText(note);
        hideFragmentContainer();

        // The save button is shown and wired only for editable entries.
        if (isEditable) {
            Button btnSave = (Button) findViewById(R.id.button);
            btnSave.setVisibility(View.VISIBLE);
            btnSave.setOnClickListener(new CostSaveListener(this, costTypeID));
        }
    }
}
