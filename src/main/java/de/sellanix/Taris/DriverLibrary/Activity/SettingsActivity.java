/*
 * Extends the base settings screen so that it resumes the lifecycle helper and posts a DialogTask
 * for two service error codes.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import unnamed.DialogTask;
import unnamed.StringUtils;

public class SettingsActivity extends de.sellanix.Taris.BaseLibrary.Activity.SettingsActivity {
    public static final int NO_REQUEST_CODE = 0;

    @Override
    public final void onResume() {
        super.onResume();
        this.lifecycleHelper.resume();
    }

    @Override
    public final void onServiceError(int code, String message) {
        String logTag = this.logTag;
        // Code 12 posts a DialogTask with 0 and code 13 posts one with 1. Any other code is
        // ignored and does not reach the base class.
        switch (code) {
            case 12: {
                StringUtils.post(new DialogTask(this, 0), logTag, "showDialogOnServiceCallback");
                break;
            }

            case 13: {
                StringUtils.post(new DialogTask(this, 1), logTag, "hideDialog");
                break;
            }
        }
    }
}
