/*
 * Routes a button tap to one of 29 behaviours, picked by the mode number given at construction,
 * with target as the object each behaviour casts to and acts on. Modes 0 to 27 each expect one
 * concrete type: either a screen, or a holder whose owner, secondary, delegate or target field is
 * the screen. A wrong pairing only shows up as a failed cast when the button is tapped. Most
 * branches switch screens, show a dialog through the screen's loadingDialogManager, or hand a
 * runnable to StringUtils.runInBackground with the screen's logTag and a label. Some branches keep
 * a flag on the target (paymentStarted, changingState, selectionHandled) so that repeated taps do
 * not start the same work twice.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import de.sellanix.Taris.BaseLibrary.Activity.MessageActivity;
import de.sellanix.Taris.BaseLibrary.Activity.StartscreenActivity;
import de.sellanix.Taris.BaseLibrary.Fragment.Settings.PasswordDialogFragment;
import de.sellanix.Taris.BaseLibrary.Manager.AlertManager;
import de.sellanix.Taris.DriverLibrary.Activity.AddJobFileActivity;
import de.sellanix.Taris.DriverLibrary.Activity.CheckListActivity;
import de.sellanix.Taris.DriverLibrary.Activity.CoDriverDetailActivity;
import de.sellanix.Taris.DriverLibrary.Activity.CoDriverLoginActivity;
import de.sellanix.Taris.DriverLibrary.Activity.CoDriverOverviewActivity;
import de.sellanix.Taris.DriverLibrary.Activity.EmailActivity;
import de.sellanix.Taris.DriverLibrary.Activity.JobFilesOverviewActivity;
import de.sellanix.Taris.DriverLibrary.Activity.PayPalQRCodeActivity;
import de.sellanix.Taris.DriverLibrary.Activity.PayPalWhatsAppActivity;
import de.sellanix.Taris.DriverLibrary.Activity.PaymentOverviewActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SelectReceiptEmailActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SignActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SumUpWebApiActivity;
import de.sellanix.Taris.DriverLibrary.Activity.TaxiDeutschlandActivity;
import de.sellanix.Taris.DriverLibrary.Component.DrawView;
import de.sellanix.Taris.TaximeterLibrary.Activity.ActivePackagePriceTripActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.EinsteigerActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.SelectCostTypeActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.BreakActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobAlertActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobCancelActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobOverviewActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.StateOverviewActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Holds nothing beyond the two final fields, so all per-screen state read or changed by a tap
 * lives on the target.
 */
public final class ClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Typed only as Object; every branch casts it, so its runtime class must fit the mode.
     */
    public final Object target;

    /**
     * mode and target must be chosen together. For example, mode 3 needs a RadioOptionPanel and
     * mode 14 a TypedAdapter, and any mode outside 0 to 27 reaches the default branch and
     * needs a MultiModeHandler (the login screen's).
     */
    public ClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        // Only the default branch changes granted. Below API 23 no runtime request is made, so it
        // stays true and the camera task starts at once.
        boolean granted = true;
        Object target = this.target;
        switch (mode) {
            case 0:
                {
                    BaseActivity tripActivity = (ActivePackagePriceTripActivity) target;
                    // The tapped view is disabled before the background cancel starts, and nothing
                    // here enables it again, so further taps cannot queue a second cancel.
                    view.setEnabled(false);
                    StringUtils.runInBackground(new AtomicRunner(tripActivity, view, false, 2), tripActivity.logTag, "cancelFlatRateTrip");
                    break;
                }
            case 1:
                {
                    BluetoothDeviceListActivity deviceListActivity = (BluetoothDeviceListActivity) target;
                    // With Bluetooth on, the old results are cleared and a new scan runs after the
                    // permission check. With it off, a BluetoothEnableTask runs through
                    // runWithPermissions instead of a scan.
                    if (deviceListActivity.bluetoothAdapter.isEnabled() == true) {
                        deviceListActivity.foundAdapter.clear();
                        deviceListActivity.checkPermissions(new DeviceScanTask(deviceListActivity, 2));
                    } else {
                        deviceListActivity.runWithPermissions(new BluetoothEnableTask(deviceListActivity, 1));
                    }
                    break;
                }
            case 2:
                {
                    // target is a holder and the activity is its owner, so the holder must belong
                    // to a JobFinishingStepActivity.
                    JobFinishingStepActivity captureActivity = (JobFinishingStepActivity) ((CallbackHolder) target).owner;
                    // CaptureActivityAction mode 3 is passed only as the confirm action of the
                    // question dialog; the last argument is null.
                    captureActivity.loadingDialogManager.showConfirm(R.string.capture_cancel_question, new CaptureActivityAction(captureActivity, 3), null);
                    break;
                }
            case 3:
                {
                    RadioOptionPanel panel = (RadioOptionPanel) target;
                    Object o = panel.selectedValue;
                    if (o == null) {
                        AppUtils.showToast(R.string.select_option_first);
                    } else {
                        // selectionHandled lets applySelection run at most once per panel,
                        // however often the button is tapped; nothing here resets it.
                        if (panel.selectionHandled == false) {
                            panel.selectionHandled = true;
                            panel.applySelection(o);
                        }
                    }
                    break;
                }
            case 4:
                {
                    AddressSearchFragment addressSearchFragment = (AddressSearchFragment) target;
                    addressSearchFragment.performSearch();
                    break;
                }
            case 5:
                {
                    BreakActivity breakActivity = (BreakActivity) ((CallbackHolder) target).owner;
                    String tag = breakActivity.logTag;
                    // breakTime stays 0 when no service is bound or getValue throws, so any
                    // positive minimum then counts as not reached.
                    long breakTime = 0;
                    try {
                        Object service = breakActivity.serviceBinder;
                        if (service != null) {
                            ILocationService locationService = (ILocationService) service;
                            breakTime = locationService.getValue(0);
                        }

                    } catch (Exception e) {
                        AppLog.logError(tag, "getBreakTime", e);
                    }
                    long minBreak = breakActivity.startTime;

                    // Example: a minimum of 15 gives a threshold of 15 * 60 * 1000 = 900000. A
                    // breakTime of 600000 asks for confirmation, while 900000 or more stops the
                    // break at once. A minimum of 0 never shows the dialog, since 0 > breakTime
                    // cannot hold for breakTime 0 or more.
                    if (minBreak * 60 * 1000 > breakTime) {
                        AlertManager alertManager = breakActivity.loadingDialogManager;
                        String message = breakActivity.getString(R.string.Break_MinimumNotReached, Long.valueOf(minBreak));
                        // Yes runs BreakActivityTask mode 1 rather than the mode 0 used for the
                        // direct stop below; No gets a DialogButtonListener with a null target.
                        AlertDialogBuilder builder = alertManager.createBuilder(message, R.string.Dialog_Yes, new BreakActivityTask(breakActivity, 1));
                        DialogButtonListener buttonListener = new DialogButtonListener(null, 1);
                        AlertDialogParams params = builder.params;
                        // createBuilder takes a single button listener, so the second button is put
                        // into the params before create() builds the dialog.
                        params.negativeButtonText = params.context.getText(R.string.Dialog_No);
                        params.negativeButtonListener = buttonListener;
                        String logText = StringUtils.concat("show (3) - ", message);
                        alertManager.showDialog(builder.create(), logText, null, null);
                    } else {
                        StringUtils.runInBackground(new BreakActivityTask(breakActivity, 0), tag, "stopBreak");
                    }
                    break;
                }
            case 6:
                {
                    final MultiModeHandler2 dispatcher = (MultiModeHandler2) target;
                    CallbackDispatcher task = new CallbackDispatcher(26, dispatcher);
                    // The dispatcher's screen must be a CheckListActivity; only its tag is used
                    // here.
                    CheckListActivity checkListActivity = (CheckListActivity) dispatcher.secondary;
                    StringUtils.runInBackground(task, checkListActivity.logTag, "onOkayClick");
                    break;
                }
            case 7:
                {
                    final CoDriverDetailActivity coDriverDetailActivity = (CoDriverDetailActivity) target;
                    StringUtils.runInBackground(new CoDriverRunnable(coDriverDetailActivity, 1), coDriverDetailActivity.logTag, "logoutCoDriver");
                    break;
                }
            case 8:
                {
                    final CoDriverDetailActivity coDriverDetailActivity = ((CoDriverBreakController) target).activity;
                    long minBreak = coDriverDetailActivity.minBreakMinutes;
                    // The minimum applies only while breakStart is not 0; otherwise the tap goes
                    // straight to startStopBreak. minBreak * 60000L is computed in long, so a
                    // minimum of 30 gives 1800000, and a breakDuration of 1200000 shows the Yes/No
                    // dialog.
                    if (coDriverDetailActivity.breakStart != 0 && minBreak * 60000L > coDriverDetailActivity.breakDuration) {
                        AlertManager alertManager = coDriverDetailActivity.loadingDialogManager;
                        String message = coDriverDetailActivity.getString(R.string.Break_MinimumNotReached, Long.valueOf(minBreak));
                        // Same dialog as mode 5: Yes runs CoDriverRunnable mode 2, and No gets a
                        // DialogButtonListener with a null target.
                        AlertDialogBuilder builder = alertManager.createBuilder(message, R.string.Dialog_Yes, new CoDriverRunnable(coDriverDetailActivity, 2));
                        DialogButtonListener buttonListener = new DialogButtonListener(null, 1);
                        AlertDialogParams params = builder.params;
                        params.negativeButtonText = params.context.getText(R.string.Dialog_No);
                        params.negativeButtonListener = buttonListener;
                        String logText = StringUtils.concat("show (3) - ", message);
                        alertManager.showDialog(builder.create(), logText, null, null);
                    } else {
                        // A new CoDriverBreakController for the same activity does the start or
                        // stop work; the controller that was this listener's target is only used
                        // to reach the activity.
                        StringUtils.runInBackground(new CoDriverBreakController(coDriverDetailActivity), coDriverDetailActivity.logTag, "startStopBreak");
                    }
                    break;
                }
            case 9:
                {
                    final CoDriverOverviewActivity coDriverOverviewActivity = (CoDriverOverviewActivity) target;
                    coDriverOverviewActivity.switchActivity(CoDriverLoginActivity.class);
                    break;
                }
            case 10:
                {
                    CostTypeController costTypeController = (CostTypeController) target;
                    costTypeController.activity.switchActivity(SelectCostTypeActivity.class);
                    break;
                }
            case 11:
                {
                    final EinsteigerActivity einsteigerActivity = (EinsteigerActivity) target;
                    // ActionDispatcher codes are its own and differ from this listener's modes: 11
                    // here, 12 in mode 12 and 19 in mode 14.
                    ActionDispatcher dispatcher = new ActionDispatcher(11, einsteigerActivity);
                    StringUtils.runInBackground(dispatcher, einsteigerActivity.logTag, "JobButton - onClick");
                    break;
                }
            case 12:
                {
                    final CompatHolder holder = (CompatHolder) target;
                    ActionDispatcher dispatcher = new ActionDispatcher(12, holder);
                    // The holder's target must be the EinsteigerActivity, which supplies only the
                    // log tag; the dispatcher receives the holder itself.
                    EinsteigerActivity einsteigerActivity = (EinsteigerActivity) holder.target;
                    StringUtils.runInBackground(dispatcher, einsteigerActivity.logTag, "EinsteigerButton - onClick");
                    break;
                }
            case 13:
                {
                    final EmailActivity emailActivity = (EmailActivity) target;
                    emailActivity.allowsBackNavigation();
                    break;
                }
            case 14:
                {
                    final TypedAdapter handler = (TypedAdapter) target;
                    ActionDispatcher dispatcher = new ActionDispatcher(19, handler);
                    // The adapter's delegate must be a JobAlertActivity; only its log tag is read.
                    JobAlertActivity jobAlertActivity = (JobAlertActivity) handler.delegate;
                    StringUtils.runInBackground(dispatcher, jobAlertActivity.logTag, "Okay_Button - click");
                    break;
                }
            case 15:
                {
                    final JobCancelActivity jobCancelActivity = (JobCancelActivity) target;
                    // A new TypedAdapter with code 8 wraps the activity as the background task, a
                    // different use of the class than mode 14's target.
                    StringUtils.runInBackground(new TypedAdapter(8, jobCancelActivity), jobCancelActivity.logTag, "acceptStornoButton - onClick");
                    break;
                }
            case 16:
                {
                    JobStateSwitcher stateSwitcher = (JobStateSwitcher) target;
                    String tag = stateSwitcher.tag;
                    try {
                        // If no service is bound, the null cast succeeds and the tap does nothing.
                        // Any exception from the service or button calls is logged under
                        // "initializeStateSwitcher" and swallowed.
                        ILocationService service = (ILocationService) stateSwitcher.activity.serviceBinder;
                        if (service != null) {
                            // Checks run in order. A job whose id equals the service's
                            // package-price job id only gets the JobState_ActiveJob message. Next,
                            // state 8 asks for confirmation when confirmStateChange is set. Only
                            // then does a direct change start.
                            if (service.getPackagePriceJobId() == stateSwitcher.job.id) {
                                stateSwitcher.activity.loadingDialogManager.showStringResource(R.string.JobState_ActiveJob, null);
                            } else if (stateSwitcher.confirmStateChange && stateSwitcher.stateButton.getCustomStateID() == 8) {
                                // On confirmation, StateSwitchListener receives 8 directly;
                                // changingState is not set on this path.
                                stateSwitcher.activity.loadingDialogManager.showConfirm(R.string.JobState_FinishQuestion, new StateSwitchListener(stateSwitcher, 8), null);
                            } else if (!stateSwitcher.changingState) {
                                // Guards against starting a second state change while one is running
                                stateSwitcher.changingState = true;
                                // Nothing in this listener clears changingState again; the id is
                                // read from the button at the moment of the tap.
                                int customStateID = stateSwitcher.stateButton.getCustomStateID();
                                StringUtils.runInBackground(new StateSwitchListener(stateSwitcher, customStateID), tag, "changeJobState");
                            }
                        }
                    } catch (Exception e) {
                        AppLog.logError(tag, "initializeStateSwitcher", e);
                    }
                    break;
                }
            case 17:
                {
                    JobFilesOverviewActivity jobFilesOverviewActivity = (JobFilesOverviewActivity) target;
                    // The feature string covers any camera. With one, AddJobFileActivity opens
                    // with the JobDetailID extra and its result goes to JobFileCallback mode 2;
                    // otherwise CommonUtils.selectJobFile is used, with TaskDispatcher2 code 11 as
                    // the callback.
                    if (AppContext.app.getPackageManager().hasSystemFeature("android.hardware.camera.any") == true) {
                        jobFilesOverviewActivity.launchForResult(new Intent(jobFilesOverviewActivity, AddJobFileActivity.class).putExtra("JobDetailID", jobFilesOverviewActivity.jobDetailId), new JobFileCallback(jobFilesOverviewActivity, 2));
                    } else {
                        CommonUtils.selectJobFile(jobFilesOverviewActivity, jobFilesOverviewActivity.jobDetailId, new TaskDispatcher2(11, jobFilesOverviewActivity));
                    }
                    break;
                }
            case 18:
                {
                    final JobEditor editor = (JobEditor) target;
                    try {
                        // Saving needs at least one detail line whose first line is not locked;
                        // otherwise only the JobForm_NoAddress message shows.
                        if (!editor.details.isEmpty() && !((DetailLine) editor.details.get(0)).isLocked()) {
                            // Text in the date field that this pattern cannot parse throws
                            // ParseException; the catch below logs it, and no dialog appears.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm dd.MM.yyyy", Locale.getDefault());
                            Date parse = simpleDateFormat.parse(editor.dateField.getText().toString());
                            // A parsed time before the current time gets the past-date question
                            // with SaveDialogListener mode 0; now or later gets the normal
                            // question with mode 1. Both offer Save and Cancel, and Cancel passes
                            // null.
                            if (parse != null && parse.before(new Date())) {
                                AlertManager alertManager = editor.activity.loadingDialogManager;
                                SaveDialogListener listener = new SaveDialogListener(editor, 0);
                                alertManager.showTwoButtonAlert(alertManager.activity.getResources().getString(R.string.JobForm_SavePastQuestion), R.string.JobForm_Save, listener, R.string.JobForm_Cancel, null);
                            } else {
                                AlertManager alertManager = editor.activity.loadingDialogManager;
                                SaveDialogListener listener = new SaveDialogListener(editor, 1);
                                alertManager.showTwoButtonAlert(alertManager.activity.getResources().getString(R.string.JobForm_SaveQuestion), R.string.JobForm_Save, listener, R.string.JobForm_Cancel, null);
                            }
                        } else {
                            editor.activity.loadingDialogManager.showStringResource(R.string.JobForm_NoAddress, null);
                        }
                    } catch (Exception e) {
                        AppLog.logError(editor.tag, "saveButton.setOnClickListener", e);
                    }
                    break;
                }
            case 19:
                {
                    JobOverviewActivity jobOverviewActivity = (JobOverviewActivity) target;
                    jobOverviewActivity.startActivity(new Intent(jobOverviewActivity, StateOverviewActivity.class));
                    break;
                }
            case 20:
                {
                    final MessageActivity messageActivity = (MessageActivity) target;
                    messageActivity.finish();
                    break;
                }
            case 21:
                {
                    ContactInfoFragment contactInfoFragment = (ContactInfoFragment) target;
                    ProfileFieldSetter fieldSetter = (ProfileFieldSetter) contactInfoFragment.data;
                    ArrayList selection = (ArrayList) contactInfoFragment.extra;
                    ((JobEditor) fieldSetter.holder.primary).selectedItems = selection;
                    contactInfoFragment.popBackStackSafely();
                    break;
                }
            case 22:
                {
                    final PasswordDialogFragment fragment = (PasswordDialogFragment) target;
                    // The dialog is dismissed first, and the settings activity is told only
                    // afterwards.
                    fragment.dismiss();
                    fragment.settingsActivity.onDismissed();
                    break;
                }
            case 23:
                {
                    PaymentOverviewActivity paymentActivity = (PaymentOverviewActivity) target;
                    // paymentStarted blocks repeat taps. Every branch below that only shows a
                    // message clears it again, while branches that open the next screen, call
                    // checkInstalled or finish leave it set.
                    if (paymentActivity.paymentStarted) {
                        break;
                    }
                    paymentActivity.paymentStarted = true;
                    // The cash-limit check comes before any provider. It needs the limit switched
                    // on, a positive cashLimit, a cash amount above 0.0 and a cash payment method.
                    // For example, a cash amount of 12.5 with cash as the method shows the message
                    // even when PayPal is selected. cardPaymentDone only picks which text is
                    // shown.
                    if (paymentActivity.cashLimitEnabled && paymentActivity.fare.getCashAmount() > 0.0 && paymentActivity.cashLimit > 0
                            && paymentActivity.fare.getPaymentMethod().isCash) {
                        paymentActivity.paymentStarted = false;
                        paymentActivity.loadingDialogManager.showStringResource(paymentActivity.cardPaymentDone ? R.string.PaymentOverview_CashLimitRestByCard : R.string.PaymentOverview_CashLimit, null);
                    } else if (paymentActivity.payPalSelected) {
                        // PayPal and SumUp both need a fare above 0.0. PayPal opens the WhatsApp
                        // screen when the current step has a WhatsApp contact, and the QR code
                        // screen otherwise.
                        if (paymentActivity.fare.getFare() > 0.0) {
                            if (paymentActivity.currentStep.hasWhatsAppContact()) {
                                paymentActivity.startNext(PayPalWhatsAppActivity.class, null);
                            } else {
                                paymentActivity.startNext(PayPalQRCodeActivity.class, null);
                            }
                        } else {
                            paymentActivity.paymentStarted = false;
                            paymentActivity.loadingDialogManager.showStringResource(R.string.PaymentOverview_ZeroTotal, null);
                        }
                    } else {
                        if (paymentActivity.sumUpSelected) {
                            if (paymentActivity.fare.getFare() > 0.0) {
                                paymentActivity.startNext(SumUpWebApiActivity.class, null);
                            } else {
                                paymentActivity.paymentStarted = false;
                                paymentActivity.loadingDialogManager.showStringResource(R.string.PaymentOverview_ZeroTotal, null);
                            }
                        } else {
                            if (paymentActivity.taxiDeutschlandSelected) {
                                // This provider path needs a job from source 53 (Taxi-Deutschland). While
                                // taxiDeutschlandFailed is set, no new attempt is started.
                                if (paymentActivity.currentStep.source == 53) {
                                    if (paymentActivity.taxiDeutschlandFailed) {
                                        paymentActivity.paymentStarted = false;
                                        paymentActivity.loadingDialogManager.showStringResource(R.string.PaymentOverview_TaxiDeutschlandNotSetUp, null);
                                    } else {
                                        paymentActivity.startNext(TaxiDeutschlandActivity.class, null);
                                    }
                                } else {
                                    paymentActivity.paymentStarted = false;
                                    paymentActivity.loadingDialogManager.showStringResource(R.string.PaymentOverview_TaxiDeutschlandJobsOnly, null);
                                }
                            } else {
                                // When no provider flag is set, a non-null paymentCallback gets
                                // checkInstalled with the current step; without one, the screen
                                // simply finishes.
                                PackageInstallChecker paymentCallback = paymentActivity.paymentCallback;
                                if (paymentCallback != null) {
                                    paymentCallback.checkInstalled(paymentActivity.currentStep);
                                } else {
                                    paymentActivity.finish();
                                }
                            }
                        }
                    }
                    break;
                }
            case 24:
                {
                    final SelectReceiptEmailActivity selectReceiptEmailActivity = (SelectReceiptEmailActivity) target;
                    selectReceiptEmailActivity.allowsBackNavigation();
                    break;
                }
            case 25:
                {
                    final DrawView drawView = ((SignActivity) target).drawView;
                    // A locked signature cannot be cleared. Erasing makes every pixel
                    // transparent, and clearing paths keeps earlier strokes from being drawn
                    // again.
                    if (drawView.disabled == false) {
                        drawView.bitmap.eraseColor(Color.TRANSPARENT);
                        drawView.canvas.drawBitmap(drawView.bitmap, 0f, 0f, null);
                        drawView.points.clear();
                        // invalidate makes the view draw again from the now empty bitmap.
                        drawView.invalidate();
                    }
                    break;
                }
            case 26:
                {
                    final TextInputDialog dialog = (TextInputDialog) target;
                    // The text is read and delivered to the listener before the dialog is popped.
                    dialog.listener.onTextEntered(dialog.editText.getText().toString());
                    dialog.popBackStackSafely();
                    break;
                }
            case 27:
                {
                    final StartscreenActivity startscreenActivity = (StartscreenActivity) target;
                    startscreenActivity.login();
                    break;
                }
            default:
                {
                    // Starts the QR code login once the camera permission is available
                    final MultiModeHandler loginHandler = (MultiModeHandler) target;
                    // The handler's target must be the StartscreenActivity, whose qrCodeScanner
                    // supplies both the scanner activity and the permission requester.
                    final StartscreenActivity startscreenActivity = (StartscreenActivity) loginHandler.target;
                    QrCodeScanner scanner = startscreenActivity.qrCodeScanner;
                    DialogListener dialogListener = new DialogListener(loginHandler, 2);
                    TaskDispatcher2 dispatcher = new TaskDispatcher2(27, startscreenActivity);
                    ServiceBoundActivity scannerActivity = scanner.activity;
                    PermissionRequester requester = scanner.permissionRequester;
                    // LoginTask mode 5, built on the login helper and a DialogListener mode 2 on
                    // the handler, becomes the action of the QR_CODE_MODE state, with
                    // TaskDispatcher2 code 27 as its second callback.
                    LoginTask loginTask = new LoginTask(5, startscreenActivity.loginHelper, dialogListener);
                    QrCodeMode qrCodeMode = new QrCodeMode(scannerActivity, "QR_CODE_MODE", loginTask, dispatcher);
                    final String[] permissions = {"android.permission.CAMERA"};
                    PermissionTask permissionTask = new PermissionTask(requester, 5);
                    // currentState and pendingFuture are stored on the requester before any
                    // permission request is made.
                    requester.currentState = qrCodeMode;
                    requester.pendingFuture = permissionTask;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // From API 23 on, the missing permissions are queued and the result of
                        // requestNextPermission decides; if it is false, nothing starts from this
                        // listener.
                        requester.addMissingPermissions(permissions);
                        granted = requester.requestNextPermission();
                    }

                    if (granted == true) {
                        // PermissionTask mode 3 runs in the background under the
                        // "PermissionManager" tag, separate from the mode 5 task stored as
                        // pendingFuture.
                        StringUtils.runInBackground(new PermissionTask(requester, 3), "PermissionManager", "startRunnable");
                    }
                    break;
                }
        }
    }
}
