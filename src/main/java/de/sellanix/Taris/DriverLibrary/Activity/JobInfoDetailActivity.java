/*
 * Shows a job pool detail without an accept button, using its own title and the JobInfo_Empty text
 * as the title resource.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.view.View;

import de.sellanix.Taris.BaseLibrary.Component.StateButton;
import de.sellanix.Taris.DriverLibrary.R;

public class JobInfoDetailActivity extends JobPoolDetailActivity {
    public JobInfoDetailActivity() {
        super(R.string.JobInfoDetail_Title);
    }

    @Override
    public final int getTitleResId() {
        return R.string.JobInfo_Empty;
    }

    @Override
    public final void configureButton(StateButton btnOk) {
        btnOk.setVisibility(View.GONE);
    }
}
