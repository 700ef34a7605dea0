package de.sellanix.Taris.DriverLibrary.Activity;

import java.util.regex.Pattern;

import unnamed.JobFinishingStepActivity;
import unnamed.ClickDispatcher;
import unnamed.ClickListener;

public class EmailActivity extends JobFinishingStepActivity {
    public static final int CLASS_ID = 0;

    public EmailActivity() {
        super(2131886232, 0);
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final void onCleanup() {

        // Requires exactly one @ with a non-empty part on each side. "a@b" passes because no dot
        // is needed.
        Pattern EMAIL_ADDRESS = Pattern.compile("^([_A-Za-z0-9-+.]+)@([_A-Za-z0-9-+.]+)$");

        findViewById(2131296449).setOnClickListener(new ClickDispatcher(7, this, EMAIL_ADDRESS));
        findViewById(2131296283).setOnClickListener(new ClickListener(13, this));
    }

    @Override
    public final boolean handleBack() {
        // Back moves forward to the receipt output screen. Returning false suppresses the default
        // back handling.
        startNext(SelectReceiptOutputActivity.class, null);
        return false;
    }

    @Override
    public final void initState() {
        super.initState();
        setContentView(2131492912);
    }
}
