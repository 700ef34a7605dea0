/*
 * Runnable that runs one of four actions on a payment overview activity, chosen by the action
 * code. Code 0 reads settings, the fare's payment and the tax rows into the activity's flags, then
 * attaches a payment handler by pairing mode. Code 1 recreates the activity. Code 2 opens payment
 * selection, and any other code shows the fare step.
 */
package unnamed;

import de.sellanix.Taris.DriverLibrary.Activity.PaymentOverviewActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SelectPaymentActivity;

import java.util.ArrayList;

public final class PaymentOverviewTask implements Runnable {
    public final int action;
    public final PaymentOverviewActivity activity;

    public PaymentOverviewTask(PaymentOverviewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        PaymentOverviewActivity activity = this.activity;
        switch (action) {
            case 0: {
                String tag = activity.logTag;
                // Together with the payment type, this decides hasPartialFare below.
                activity.isSplitPayment = AppContext.instance.partialFareSetting.isEnabled();
                TaxiMessage message = activity.fare.getPayment();
                long paymentId = message.id;
                int type = message.type;
                activity.isCameraAllowed = type == 2;
                // && binds before ||, so type 3 always sets this; type 2 sets it only when split
                // payment is enabled.
                activity.hasPartialFare = activity.isSplitPayment && activity.isCameraAllowed || type == 3;
                // A non-positive id skips the note and the partial-fare override.
                if (paymentId > 0L) {
                    activity.hasCardPayment = Curve25519Utils.hasSettingPayment(activity.currentStep, activity.taxiContext);
                    activity.note = message.name;
                    // When a partial fare is pending, its payment id replaces the main one for
                    // every id comparison below.
                    if (activity.hasPartialFare && activity.fare.getEditedOrPartialFare() > 0.0D) {
                        TaxiMessage partialMessage = activity.fare.getPartialFarePayment();
                        activity.partialFareText = partialMessage.name;
                        paymentId = partialMessage.id;
                    }
                }

                activity.taxiDeutschlandFailed = StringUtils.isEmpty(activity.taxiContext.getString(R.string.prefkey_taxiDeutschlandDispatcher, R.string.pkey_taxiDeutschlandDispatcherDefault));
                activity.itemCount = AppConfig.getDatabase().countRows("SettingPayment");
                activity.hasDriverRow = activity.taxiContext.getBoolean(R.string.prefkey_taximeter, R.string.pkey_taximeterDefault)
                        && !activity.taxiContext.getString(R.string.prefkey_taximeterState, R.string.pkey_taximeterStateDefault).equals(activity.getString(R.string.taximeterTest_maintenance))
                        || activity.taxiContext.getBoolean(R.string.prefkey_printerCustomInvoice, R.string.pkey_printerCustomInvoiceOnDefault)
                        || activity.taxiContext.getInt(R.string.prefkey_paymentServicePairing, R.string.pkey_paymentServicePairingDefault) == 2;
                activity.isPaidInFull = activity.taxiContext.getBoolean(R.string.prefkey_cardFare, R.string.pkey_cardFareDefault);
                // The partial fare is entered on the plain screen unless a taximeter system (tms) is set.
                activity.standardPartialFare = activity.taxiContext.isEmpty(de.sellanix.Taris.DriverLibrary.R.string.tmsKey, de.sellanix.Taris.DriverLibrary.R.string.tmsDefault);
                // Cash is taken up to the cash limit setting (0: none); a fare above it is refused in
                // cash, pointing to the card when a payment service for cards is set.
                activity.cashLimit = activity.taxiContext.getInt(de.sellanix.Taris.DriverLibrary.R.string.prefkey_cashLimit, de.sellanix.Taris.DriverLibrary.R.string.pkey_cashLimitDefault);
                // For example, with a limit of 50, a cash amount of 62.5 sets this to true.
                activity.cashLimitEnabled = activity.fare.getCashAmount() > activity.cashLimit;
                activity.cardPaymentDone = activity.taxiContext.getInt(R.string.prefkey_paymentServicePairing, R.string.pkey_paymentServicePairingDefault) > 0;

                try {
                    Object locationService = activity.serviceBinder;
                    // A missing binder, an idle taximeter or a fare of -1 shows the details; if
                    // the binder call throws, the catch also shows them.
                    activity.showDetails = locationService == null
                            || ((ILocationService) locationService).isTaximeterIdle()
                            || activity.fare.taximeterFare == -1.0D;
                } catch (Exception e) {
                    AppLog.error(tag, "getSettings", e);
                    activity.showDetails = true;
                }

                activity.hasNote = activity.taxiContext.getBoolean(R.string.prefkey_paymentNote, R.string.pkey_paymentNoteDefault);
                TarisDatabaseHelper database = AppConfig.getDatabase();
                ArrayList records = database.query(new Vat(), "");
                // This is true with two or more tax rows, or with one row whose value differs from
                // the job's rate; for example, a single row equal to the job's rate gives false.
                activity.hasCashPayment = records.size() > 1
                        || records.size() == 1 && ((Vat) records.get(0)).value != activity.currentStep.vatValue;
                // This uses the possibly replaced id from the partial-fare step.
                boolean isConfiguredPayment = paymentId == (long) activity.taxiContext.getInt(R.string.prefkey_servicePaymentId, R.string.pkey_servicePaymentIdDefault);

                int paymentMode = activity.taxiContext.getInt(R.string.prefkey_paymentServicePairing, R.string.pkey_paymentServicePairingDefault);
                // Modes 1, 3 and 5 attach a handler only for the configured payment id. Mode 6
                // only sets a flag, and other modes leave paymentCallback unchanged.
                paymentSetup:
                switch (paymentMode) {
                    case 1:
                        if (isConfiguredPayment) {
                            JobStateManager stateManager = activity.updateTimer;
                            activity.paymentCallback = new SumUpPaymentProcessor(activity, stateManager, 0);
                        }
                        break;
                    case 2:
                        // An unconfigured payment still reaches the cash manager when its note is
                        // one of the listed values; any other note leaves by the labelled break.
                        if (!isConfiguredPayment) {
                            // Only these payment notes are handled by the cash payment manager
                            switch (activity.note.toLowerCase()) {
                                case "kreditkarte":
                                case "gutschein":
                                case "bar":
                                    break;
                                default:
                                    break paymentSetup;
                            }
                        }

                        AppConfig config = activity.taxiContext;
                        CabCashPaymentManager cashPaymentManager = new CabCashPaymentManager(activity);
                        // The manager is set up from the settings before it is stored as the
                        // activity's callback.
                        cashPaymentManager.vehicleClass = config.getInt(R.string.prefkey_taximeterBleDevice, R.string.pkey_taximeterBleDeviceDefault);
                        cashPaymentManager.sendDriverRemark = config.getBoolean(R.string.prefkey_cabCashDriverRemark, R.string.pkey_cabCashDriverRemarkDefault);
                        activity.paymentCallback = cashPaymentManager;
                        break;
                    case 3:
                        if (isConfiguredPayment) {
                            activity.paymentCallback = new CardPaymentProcessor(activity, activity.updateTimer);
                        }
                        break;
                    case 5:
                        if (isConfiguredPayment) {
                            JobStateManager stateManager = activity.updateTimer;
                            activity.paymentCallback = new ApiPaymentStarter(activity, stateManager, "com.mypos");
                        }
                        break;
                    case 6:
                        if (isConfiguredPayment) {
                            activity.sumUpSelected = true;
                        }
                        break;
                    default:
                        break;
                }

                activity.taxiDeutschlandSelected = paymentId == (long) activity.taxiContext.getInt(R.string.prefkey_taxiDeutschlandPaymentId, R.string.pkey_taxiDeutschlandPaymentIdDefault);
                // The partial-fare text is compared when it is set; otherwise the note is,
                // ignoring case.
                activity.payPalSelected = paymentId == (long) activity.taxiContext.getInt(R.string.prefkey_payPalPaymentId, R.string.pkey_payPalPaymentIdDefault)
                        || (StringUtils.isEmpty(activity.partialFareText) ? activity.note : activity.partialFareText)
                                .equalsIgnoreCase("paypal*");
                return;
            }
            case 1:
                activity.recreate();
                return;
            case 2: {
                JobRecord job = activity.currentStep;
                // The selection screen opens, with request code 10, only when hasSettingPayment
                // holds for the current job.
                if (Curve25519Utils.hasSettingPayment(job, activity.taxiContext)) {
                    Curve25519Utils.startFareActivity(activity, job, SelectPaymentActivity.class, 10, null);
                }
                return;
            }
            default: {
                Curve25519Utils.showFareStep(activity.currentStep, 10, activity, activity.taxiContext, (ILocationService) activity.serviceBinder);
                return;
            }
        }
    }
}
