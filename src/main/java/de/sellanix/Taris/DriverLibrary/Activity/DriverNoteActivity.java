/*
 * Provides the job step where the driver edits a free-text note, starting from the note stored on
 * the current job. A launch extra can turn the OK button into a back button, and the back key's
 * result follows the inherited guardEnabled flag.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.widget.Button;
import android.widget.EditText;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.JobFinishingStepActivity;
import unnamed.ClickDispatcher;

public class DriverNoteActivity extends JobFinishingStepActivity {
    public static final int CLASS_ID = 0;
    public boolean showBackButton;

    public DriverNoteActivity() {
        super(R.string.DriverNote_Title, 0);
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final void onCleanup() {
        EditText editText = (EditText) findViewById(R.id.driverNoteText);

        editText.setText(currentStep.driverNote);
        // This puts the cursor after the existing text, and it needs driverNote to be non-null
        // because length() is called on it.
        editText.setSelection(currentStep.driverNote.length());
        
        findViewById(R.id.okButton).setOnClickListener(new ClickDispatcher(6, this, editText));
    }

    @Override
    public final boolean handleBack() {
        // The back key does not act on its own here; the result is whatever the inherited
        // guardEnabled flag holds.
        return guardEnabled;
    }

    @Override
    public final void initState() {
        super.initState();
        // The flag defaults to false when the extra is absent; only true relabels the OK button.
        showBackButton = launchIntent.getBooleanExtra("ShowBackButton", false);
        setContentView(R.layout.activity_driver_note);
        if (showBackButton) ((Button) findViewById(R.id.okButton)).setText(R.string.DriverNote_Back);
    }
}
