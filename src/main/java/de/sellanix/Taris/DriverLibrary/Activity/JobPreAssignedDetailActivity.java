package de.sellanix.Taris.DriverLibrary.Activity;

import android.view.View;

import de.sellanix.Taris.BaseLibrary.Component.StateButton;

public class JobPreAssignedDetailActivity extends JobPoolDetailActivity {
    public JobPreAssignedDetailActivity() {
        super(2131886346);
    }

    @Override
    public final void configureButton(StateButton btnOk) {
        // Pre-assigned jobs are shown without an OK button.
        btnOk.setVisibility(View.GONE);
    }
}
