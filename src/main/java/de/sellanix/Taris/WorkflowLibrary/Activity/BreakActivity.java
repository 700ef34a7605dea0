/*
 * Break screen. initState inflates the layout, keeps the message view and wires the stop button.
 * Once the service is ready, an ActivityHolder task is run, and service action 42 closes the
 * screen. setBreakTimeText writes into the message view, so it needs initState to have run.
 */
package de.sellanix.Taris.WorkflowLibrary.Activity;

import android.widget.TextView;

import de.sellanix.Taris.WorkflowLibrary.R;

import unnamed.ActivityHolder;
import unnamed.CallbackHolder;
import unnamed.ClickListener;
import unnamed.DrawerMenuActivity;
import unnamed.StringUtils;

public class BreakActivity extends DrawerMenuActivity {
    public static final int DEFAULT_VALUE = 0;
    public TextView messageView;
    public long startTime;
    /**
     * Shows the given break time text.
     */
    @Override
    public final void setBreakTimeText(String time) {
        messageView.setText(time);
    }

    /**
     * Marks the break as active.
     */
    @Override
    public final void switchBreakState() {
        // This method only sets the flag to true; nothing in this class sets it back.
        this.breakActive = true;
    }

    @Override
    public final void initState() {
        super.initState();
        this.setContentView(R.layout.activity_break);
        this.messageView = this.findViewById(R.id.Break_Message);
        // The stop button's handler reads the screen from the holder it is given.
        CallbackHolder holder = new CallbackHolder(listenerId, logTag, null);
        holder.owner = this;
        this.findViewById(R.id.Break_Stop).setOnClickListener(new ClickListener(5, holder));
    }

    @Override
    public final void onServiceReady() {
        super.onServiceReady();
        StringUtils.runSafely(new ActivityHolder(22, this), this.logTag, "onServiceConnected");
    }

    @Override
    public final void onServiceCallback(int Action) {
        // Action 42 closes the screen; every other action goes to the parent handler.
        if (Action == 42) {
            this.finish();
            return;
        }
        super.onServiceCallback(Action);
    }

    public BreakActivity() {
        super(R.string.title_break, R.menu.default_menu);
    }

}
