/*
 * Lets the driver choose a job's payment from radio options. onPrepare takes the current payment
 * through getPaymentInfo and runs TaskDispatcher2 code 23. onCleanup filters the options with
 * isPaymentAllowed, picks an icon for each and checks the current one, and a choice goes to
 * LoginTask code 13. getPaymentInfo, isPaymentAllowed, savePayment, onPrepare and onCleanup are
 * open, so a subclass can point the screen at a different payment of the fare.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RadioGroup;

import de.sellanix.Taris.DriverLibrary.R;
import java.util.ArrayList;

import unnamed.LoginTask;
import unnamed.JobFinishingStepActivity;
import unnamed.TaxiMessage;
import unnamed.JobDetail;
import unnamed.JobRecord;
import unnamed.JobStateManager;
import unnamed.SettingPayment;
import unnamed.TarisDatabaseHelper;
import unnamed.StringUtils;
import unnamed.TaskDispatcher2;

public class SelectPaymentActivity extends JobFinishingStepActivity {
    /**
     * Together with preselectedId, marks one option that gets the icon of paymentType.
     */
    public boolean hasPreselected;
    /**
     * cashId and cardId select the cash and card icons in the fallback icon choice.
     */
    public int cashId;
    /**
     * Options shown by onCleanup in list order; onCleanup may append the current payment to it.
     */
    public ArrayList paymentOptions;
    public int cardId;
    /**
     * Payment already stored on the fare; its id decides which option starts checked.
     */
    public TaxiMessage currentPayment;
    /**
     * Payment type code that picks the type icon: 1 cash, 2 card, 3 invoice and 5 voucher.
     */
    public int paymentType;
    public int preselectedId;
    public static final int NONE = 0;

    /**
     * Uses the screen's own title; subclasses pass theirs through the other constructor.
     */
    public SelectPaymentActivity() {
        this(R.string.SelectPayment_Title);
    }

    @Override
    public final void applySelection(Object o) {
        StringUtils.runSafely(new LoginTask(13, this, o), logTag, "continueWithSelectedObject");
    }

    public TaxiMessage getPaymentInfo(JobDetail jobDetail) {
        return jobDetail.getPayment();
    }

    @Override
    public void onPrepare() {
        currentPayment = getPaymentInfo(currentStep.jobDetailRecord);
        // onPrepare runs off the UI thread; the list is loaded before onCleanup shows it
        new TaskDispatcher2(23, this).run();
    }

    public boolean isPaymentAllowed(SettingPayment settingPayment) {
        // For jobs from source 59 only type 3 payments are offered.
        return currentStep.source != 59 || settingPayment.type == 3;
    }

    @Override
    public void onCleanup() {
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.paymentGroup);
        LayoutInflater systemService = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (systemService == null) {
            finish();
            return;
        }
        ArrayList options = paymentOptions;
        // Size is read once before the loop, so an option appended below is not visited.
        int size = options.size();
        int index = 0;
        while (index < size) {
            Object item = options.get(index);
            index++;
            SettingPayment settingPayment = (SettingPayment) item;
            if (isPaymentAllowed(settingPayment)) {
                // preselected entries and well-known names get the icon of the payment type
                boolean useTypeIcon = hasPreselected && settingPayment.id == preselectedId;
                // For paymentType 2, options named kreditkarte, gutschein or bar in any case also
                // take the type icon, which for type 2 is the card icon, so an option Bar that is
                // not preselected shows the card icon.
                if (!useTypeIcon && paymentType == 2) {
                    switch (settingPayment.name.toLowerCase()) {
                        case "kreditkarte":
                        case "gutschein":
                        case "bar":
                            useTypeIcon = true;
                            break;
                        default:
                            break;
                    }
                }
                int iconResId = 0;
                boolean resolved = false;
                // A paymentType outside 1, 2, 3 and 5 leaves resolved false, so the option falls
                // back to the id and type rules below, for example a preselected option with
                // paymentType 4.
                if (useTypeIcon) {
                    resolved = true;
                    if (paymentType == 1) {
                        iconResId = R.drawable.payment_type_cash;
                    } else if (paymentType == 2) {
                        iconResId = R.drawable.payment_type_card;
                    } else if (paymentType == 3) {
                        iconResId = R.drawable.payment_type_invoice;
                    } else if (paymentType == 5) {
                        iconResId = R.drawable.payment_type_voucher;
                    } else {
                        resolved = false;
                    }
                }
                if (!resolved) {
                    // Fallback order: the cash id, or a name equal to paypal* ignoring case, gives
                    // the cash icon; then comes the card id; then type 2 gives the invoice icon
                    // and type 3 the voucher icon; anything else gets icon 0.
                    if (settingPayment.id == cashId || settingPayment.name.equalsIgnoreCase("paypal*")) {
                        iconResId = R.drawable.payment_cash;
                    } else if (settingPayment.id == cardId) {
                        if (currentStep.source == 53) {
                            iconResId = R.drawable.payment_card;
                        } else {
                            // -1 hides the card entry unless the job comes from source 53.
                            iconResId = -1;
                        }
                    } else if (settingPayment.type == 2) {
                        iconResId = R.drawable.payment_invoice;
                    } else if (settingPayment.type == 3) {
                        iconResId = R.drawable.payment_voucher;
                    } else {
                        iconResId = 0;
                    }
                }
                if (iconResId != -1) {
                    // An option starts checked when its id equals the current payment's id.
                    addOption(radioGroup, systemService, settingPayment.name, settingPayment, settingPayment.id == currentPayment.id, iconResId);
                }
            }
        }
        TaxiMessage payment = currentPayment;
        long paymentId = payment.id;
        // When the current payment has a positive id while selectedValue is still null, it is
        // appended to paymentOptions and added as a checked option with icon 0, so the stored
        // payment stays visible.
        if (paymentId > 0L && selectedValue == null) {
            SettingPayment settingPayment2 = new SettingPayment(paymentId);
            settingPayment2.name = payment.name;
            settingPayment2.type = payment.type;
            paymentOptions.add(settingPayment2);
            addOption(radioGroup, systemService, settingPayment2.name, settingPayment2, true, 0);
        }
    }

    /**
     * Replaces the fare's payment. It inserts the new record, deletes the previous one if its id
     * differs, updates the fare and closes the statement last.
     */
    public void savePayment(SettingPayment settingPayment) {
        JobStateManager manager = updateTimer;
        JobRecord record = currentStep;
        JobDetail fare = record.jobDetailRecord;
        TaxiMessage payment = new TaxiMessage("Payment", settingPayment.id);
        payment.name = settingPayment.name;
        payment.type = settingPayment.type;
        TarisDatabaseHelper statement = new TarisDatabaseHelper(manager.context);
        // Saving the payment before the fare means the fare's new paymentId already has its record
        // when the fare is written.
        statement.saveRecordDirect(payment);
        TaxiMessage previous = fare.payment;
        if (previous != null && previous.id != payment.id) {
            statement.deleteRecord(previous);
        }
        fare.payment = payment;
        fare.paymentId = payment.id;
        statement.trySaveRecord(fare);
        statement.close();
    }

    /**
     * Constructor for subclasses that supply their own title.
     */
    public SelectPaymentActivity(int titleResId) {
        super(titleResId, 0);
    }

    @Override
    public final void initState() {
        super.initState();
        setContentView(R.layout.activity_select_payment);
    }
}
