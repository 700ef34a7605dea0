/*
 * Provides the job step for entering an email address. The OK handler gets an address pattern, and
 * back goes to the receipt output selection step.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import de.sellanix.Taris.DriverLibrary.R;
import java.util.regex.Pattern;

import unnamed.JobFinishingStepActivity;
import unnamed.ClickDispatcher;
import unnamed.ClickListener;

public class EmailActivity extends JobFinishingStepActivity {
    public static final int CLASS_ID = 0;

    public EmailActivity() {
        super(R.string.Email_Title, 0);
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final void onCleanup() {

        // Each side of a single @ must hold one or more letters, digits, or the symbols _ - + . so
        // "a.b@c-d" matches but "a@b@c" does not.
        Pattern EMAIL_ADDRESS = Pattern.compile("^([_A-Za-z0-9-+.]+)@([_A-Za-z0-9-+.]+)$");

        findViewById(R.id.okButton).setOnClickListener(new ClickDispatcher(7, this, EMAIL_ADDRESS));
        findViewById(R.id.backButton).setOnClickListener(new ClickListener(13, this));
    }

    @Override
    public final boolean handleBack() {
        // Starts the receipt output selection screen and returns false.
        startNext(SelectReceiptOutputActivity.class, null);
        return false;
    }

    @Override
    public final void initState() {
        super.initState();
        setContentView(R.layout.activity_email);
    }
}
