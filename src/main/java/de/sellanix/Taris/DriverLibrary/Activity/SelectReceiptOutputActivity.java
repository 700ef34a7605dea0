package de.sellanix.Taris.DriverLibrary.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RadioGroup;

import unnamed.LoginTask;
import unnamed.JobFinishingStepActivity;
import unnamed.ReceiptOutputTask;
import unnamed.StringUtils;
import unnamed.TaskDispatcher2;

/**
 * Offers receipt outputs: one fixed option, one optional option, and one option per known entry in
 * outputTypes.
 */
public class SelectReceiptOutputActivity extends JobFinishingStepActivity {
    public static final int NO_REQUEST_CODE = 0;
    public boolean showExtraOption;
    public String[] outputTypes;

    public SelectReceiptOutputActivity() {
        super(2131886700, 0);
    }

    @Override
    public final void onPrepare() {
        // onPrepare runs off the UI thread; the outputs are read before onCleanup shows them
        new TaskDispatcher2(24, this).run();
    }

    @Override
    public final void onCleanup() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            this.finish();
        } else {
            RadioGroup group = (RadioGroup) this.findViewById(2131296470);
            // The values 1 to 6 become the selection object handed to applySelection.
            this.addOption(group, inflater, 1, 2131886697, 0);
            if (this.showExtraOption) {
                this.addOption(group, inflater, 2, 2131886698, 2131231092);
            }

            // There is no null check here, so outputTypes must be set before this runs. Options
            // follow the array order, unknown types are skipped and duplicates add the same option
            // twice.
            for (String outputType : this.outputTypes) {
                switch (outputType) {
                    case "qrcode":
                        this.addOption(group, inflater, 3, 2131886677, 2131231093);
                        break;
                    case "sms":
                        this.addOption(group, inflater, 5, 2131886699, 0);
                        break;
                    case "email":
                        this.addOption(group, inflater, 4, 2131886696, 2131231091);
                        break;
                    case "whatsapp":
                        // WhatsApp is offered only when the job's source has no foreign id.
                        if (this.currentStep.isSourceWithoutForeignId()) {
                            this.addOption(group, inflater, 6, 2131887128, 2131231094);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The title is resolved through taxiContext, and the int value is boxed as the option's
     * selection.
     */
    public final void addOption(RadioGroup group, LayoutInflater inflater, int value, int titleResId, int iconResId) {
        this.addOption(group, inflater, this.taxiContext.context.getString(titleResId, new Object[0]), value, false, iconResId);
    }

    @Override
    public final void applySelection(Object selection) {
        // The chosen output is processed off the UI thread.
        StringUtils.runInBackground(new LoginTask(14, this, selection), this.logTag, "continueWithSelectedObject (1)");
    }

    @Override
    public final void initState() {
        super.initState();
        this.setContentView(2131492940);
    }

    @Override
    public final void onServiceCallback(int event) {
        // Only event 55 is handled here; every other event goes to the base class.
        if (event == 55) {
            StringUtils.runInBackground(new ReceiptOutputTask(this, 0), this.logTag, "onServiceCallback");
            return;
        }

        super.onServiceCallback(event);
    }
}
