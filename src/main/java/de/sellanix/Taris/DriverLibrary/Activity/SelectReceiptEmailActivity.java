/*
 * Builds a radio list of receipt e-mail addresses from the launch intent's "communications" extra,
 * plus a last entry for another address, and sends the choice on to the next finishing step.
 * onCleanup fills the list. applySelection sends the empty value to EmailActivity and sends any
 * address, as the "mail" extra, to ReceiptEmailActivity. Back leads to
 * SelectReceiptOutputActivity.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.RadioGroup;

import de.sellanix.Taris.DriverLibrary.R;
import java.util.ArrayList;

import unnamed.JobFinishingStepActivity;
import unnamed.ClickListener;

public class SelectReceiptEmailActivity extends JobFinishingStepActivity {
    public static final int NO_REQUEST_CODE = 0;

    public SelectReceiptEmailActivity() {
        super(R.string.SelectReceiptEmail_Title, 0);
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final void onCleanup() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater no option rows can be built, so the step is closed instead.
        if(inflater == null) {
            this.finish();
            return;
        }

        RadioGroup group = (RadioGroup) this.findViewById(R.id.emailGroup);
        ArrayList<String> communications = this.launchIntent.getStringArrayListExtra("communications");
        // A missing extra adds no addresses and preselects the last option. An empty list also
        // adds no addresses, but it leaves every option unselected.
        if(communications != null) {
            int i;
            for(i = 0; i < communications.size(); ++i) {
                String mail = communications.get(i);
                // Each address serves as both label and value, so applySelection receives the
                // address text itself.
                this.addOption(group, inflater, mail, mail, false, 0);
            }
        }

        // An empty value stands for entering a new address
        this.addOption(group, inflater, this.getString(R.string.SelectReceiptEmail_Other), "", communications == null, 0);
        this.findViewById(R.id.backButton).setOnClickListener(new ClickListener(24, this));
    }

    @Override
    public final void applySelection(Object selection) {
        String mail = selection.toString();
        // Only the last option carries the empty value, so this branch means no stored address was
        // picked.
        if(mail.isEmpty()) {
            this.startNext(EmailActivity.class, null);
            return;
        }

        Bundle extras = new Bundle();
        extras.putString("mail", mail);
        this.startNext(ReceiptEmailActivity.class, extras);
    }

    @Override
    public final boolean handleBack() {
        // Back reopens the receipt output choice for the job.
        this.startNext(SelectReceiptOutputActivity.class, null);
        return false;
    }

    @Override
    public final void initState() {
        super.initState();
        this.setContentView(R.layout.activity_select_receipt_email);
    }
}
