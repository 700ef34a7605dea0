package de.sellanix.Taris.DriverLibrary.Activity;

import android.view.View;

import de.sellanix.Taris.BaseLibrary.Component.StateButton;

public class JobInfoDetailActivity extends JobPoolDetailActivity {
    public JobInfoDetailActivity() {
        super(2131886327);
    }

    @Override
    public final int getTitleResId() {
        // Same as the pool detail screen but read-only: own title, no OK button.
        return 2131886415;
    }

    @Override
    public final void configureButton(StateButton btnOk) {
        btnOk.setVisibility(View.GONE);
    }
}
