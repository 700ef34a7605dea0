/*
 * Offers the receipt output channels for a finished job as radio options and hands the picked one
 * to a background task. onPrepare starts a dispatcher task, and onCleanup builds the options from
 * showExtraOption and outputTypes, so both fields must be set before onCleanup runs. Each option
 * carries a number as its value: 1 none, 2 print, 3 QR code, 4 e-mail, 5 SMS, 6 WhatsApp. Service
 * event 55 starts a ReceiptOutputTask in the background.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RadioGroup;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.LoginTask;
import unnamed.JobFinishingStepActivity;
import unnamed.ReceiptOutputTask;
import unnamed.StringUtils;
import unnamed.TaskDispatcher2;

public class SelectReceiptOutputActivity extends JobFinishingStepActivity {
    public static final int NO_REQUEST_CODE = 0;
    /**
     * When true, a print option is added right after the none option.
     */
    public boolean showExtraOption;
    /**
     * Output type keys. Only "qrcode", "sms", "email" and "whatsapp" produce an option, and other
     * keys are skipped. The array is looped over without a null check, so it must be set before
     * onCleanup.
     */
    public String[] outputTypes;

    public SelectReceiptOutputActivity() {
        super(R.string.SelectReceiptOutput_Title, 0);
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
            RadioGroup group = (RadioGroup) this.findViewById(R.id.radioGroup);
            // The none option always comes first and is not preselected.
            this.addOption(group, inflater, 1, R.string.SelectReceiptOutput_None, 0);
            if (this.showExtraOption) {
                this.addOption(group, inflater, 2, R.string.SelectReceiptOutput_Print, R.drawable.receipt_print);
            }

            // Options follow the order of outputTypes, so a key listed twice adds its option
            // twice.
            for (String outputType : this.outputTypes) {
                switch (outputType) {
                    case "qrcode":
                        this.addOption(group, inflater, 3, R.string.ReceiptQRCode_Title, R.drawable.receipt_qrcode);
                        break;
                    case "sms":
                        this.addOption(group, inflater, 5, R.string.SelectReceiptOutput_Sms, 0);
                        break;
                    case "email":
                        this.addOption(group, inflater, 4, R.string.SelectReceiptOutput_Email, R.drawable.receipt_email);
                        break;
                    case "whatsapp":
                        // WhatsApp is offered only when the current step reports a source without
                        // a foreign id.
                        if (this.currentStep.isSourceWithoutForeignId()) {
                            this.addOption(group, inflater, 6, R.string.ReceiptWhatsApp_Title, R.drawable.receipt_whatsapp);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Resolves the title through the taxi context and adds an unselected option whose value is the
     * boxed int, so applySelection receives an Integer.
     */
    public final void addOption(RadioGroup group, LayoutInflater inflater, int value, int titleResId, int iconResId) {
        this.addOption(group, inflater, this.taxiContext.context.getString(titleResId, new Object[0]), value, false, iconResId);
    }

    @Override
    public final void applySelection(Object selection) {
        // Hands the picked value to a LoginTask created with 14, run in the background.
        StringUtils.runInBackground(new LoginTask(14, this, selection), this.logTag, "continueWithSelectedObject (1)");
    }

    @Override
    public final void initState() {
        super.initState();
        this.setContentView(R.layout.activity_select_receipt_output);
    }

    @Override
    public final void onServiceCallback(int event) {
        // Event 55 starts the receipt output task in the background. Every other event goes to the
        // base class.
        if (event == 55) {
            StringUtils.runInBackground(new ReceiptOutputTask(this, 0), this.logTag, "onServiceCallback");
            return;
        }

        super.onServiceCallback(event);
    }
}
