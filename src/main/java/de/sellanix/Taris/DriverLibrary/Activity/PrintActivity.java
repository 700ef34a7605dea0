/*
 * Shows the receipt text of the current job step and offers print and back buttons. onPrepare
 * fetches the text from the bound service. onCleanup makes the text view visible only when some
 * text arrived, then binds both buttons to PrintActionListener with codes 0 and 1.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.PrintActionListener;
import unnamed.JobFinishingStepActivity;
import unnamed.ILocationService;
import unnamed.StringUtils;
import unnamed.TypedHolder2;

public class PrintActivity extends JobFinishingStepActivity {
    public String receiptText;
    public static final int NONE = 0;

    @Override
    public final void onCleanup() {
        // With no bound service receiptText stays unset, so the text view is not made visible.
        if (!StringUtils.isEmpty(receiptText)) {
            TextView textView = (TextView) findViewById(R.id.receiptText);
            textView.setVisibility(View.VISIBLE);
            textView.setText(receiptText);
            StringUtils.runSafely(new TypedHolder2(this, textView, false, 25), logTag, "setTextSize");
        }
        findViewById(R.id.printButton).setOnClickListener(new PrintActionListener(this, 0));
        findViewById(R.id.backButton).setOnClickListener(new PrintActionListener(this, 1));
    }

    @Override
    public final boolean handleBack() {
        // Back returns to the receipt output choice and reports false to the caller.
        startNext(SelectReceiptOutputActivity.class, null);
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        lifecycleHelper.restoreDialogOnResume();
    }

    @Override
    public final void onPrepare() throws RemoteException {
        Object service = this.serviceBinder;
        if (service != null) {
            receiptText = ((ILocationService) service).getReceiptText(currentStep.id, 1, false);
        }
    }

    public PrintActivity() {
        super(R.string.Print_Title, 0);
    }

    @Override
    public final void initState() {
        super.initState();
        setContentView(R.layout.activity_print);
    }
}
