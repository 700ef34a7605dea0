/*
 * Shows a job pool detail with its own title and with the accept button hidden, so the job can be
 * viewed but not taken.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.view.View;

import de.sellanix.Taris.BaseLibrary.Component.StateButton;
import de.sellanix.Taris.DriverLibrary.R;

public class JobPreAssignedDetailActivity extends JobPoolDetailActivity {
    public JobPreAssignedDetailActivity() {
        super(R.string.JobPreAssignedDetail_Title);
    }

    @Override
    public final void configureButton(StateButton btnOk) {
        btnOk.setVisibility(View.GONE);
    }
}
