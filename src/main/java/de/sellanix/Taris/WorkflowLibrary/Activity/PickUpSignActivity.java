/*
 * Shows a pick-up sign screen. Its instruction text comes from the "Text" intent extra, and a
 * MultiModeHandler task is posted to do the rest of the setup. A bitmap held in signBitmap is
 * recycled when the screen is destroyed.
 */
package de.sellanix.Taris.WorkflowLibrary.Activity;

import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.annotation.Nullable;

import de.sellanix.Taris.WorkflowLibrary.R;

import unnamed.DrawerMenuActivity;
import unnamed.MultiModeHandler;
import unnamed.TaskRunner;

public class PickUpSignActivity extends DrawerMenuActivity {
    public static final int defaultType = 0;

    @Nullable
    public Bitmap signBitmap = null;

    public PickUpSignActivity() {
        super(0, R.menu.default_menu);
    }


    @Override
    public final void initState() {
        super.initState();
        setContentView(R.layout.activity_pick_up_sign);
        ((TextView)findViewById(R.id.text_instruction)).setText(
                launchIntent.getStringExtra("Text"));
        TaskRunner.post(new MultiModeHandler(this, 4), logTag, "onCreate");
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Recycled only if one was set, after the base teardown has run.
        if(signBitmap != null)
            signBitmap.recycle();
    }
}
