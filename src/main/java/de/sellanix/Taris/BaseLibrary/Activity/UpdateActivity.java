/*
 * Shows the update text from the "UpdateText" extra with home navigation turned off, and starts a
 * background task when set up. Finishing the activity also stops the service, if one is bound.
 */
package de.sellanix.Taris.BaseLibrary.Activity;

import android.widget.TextView;

import de.sellanix.Taris.BaseLibrary.R;

import unnamed.BaseTitledActivity;
import unnamed.SoundQueue;
import unnamed.StringUtils;

public class UpdateActivity extends BaseTitledActivity {

    public static final int DEFAULT_RESULT = RESULT_CANCELED;

    public UpdateActivity() {
        super(R.string.activity_title_app_update);
        homeEnabled = false;
    }

    @Override
    public final void onServiceCallback(final int event) {
    }

    @Override
    public final boolean onServiceRequest(final Object request) {
        return true;
    }

    @Override
    public final void initState() {
        super.initState();
        setContentView(R.layout.activity_self_update);

        ((TextView) findViewById(R.id.updateMessage)).setText(launchIntent.getStringExtra("UpdateText"));

        StringUtils.runInBackground(new SoundQueue(19, this), logTag, "getInstallerPackageName");
    }

    @Override
    public final void finish() {
        // Skipped when no service intent is set, so finishing still works without a service.
        if (serviceIntent != null) stopService(serviceIntent);
        super.finish();
    }
}
