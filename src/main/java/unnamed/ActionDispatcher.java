/*
 * Callback object for many interfaces. The constructor stores an int kind and a target object, and
 * each interface method casts target to the type it expects. execute() switches on kind to run one
 * of many separate actions. apply() and onPreferenceChange() also branch on kind, while the other
 * methods ignore it. Each kind must be paired with a target of the matching type, or the cast
 * throws ClassCastException. Several kinds call Thread.sleep first, so execute() blocks its
 * calling thread.
 */
package unnamed;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.gardaria.android.libcomtax2.protocol.ComTax2ManagerBase;

import de.sellanix.Taris.BaseLibrary.Fragment.Settings.Base.BaseSettingsFragment;
import de.sellanix.Taris.DriverLibrary.Fragment.Settings.PaymentServiceSettingsFragment;
import de.sellanix.Taris.TaximeterLibrary.Activity.EinsteigerActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.DirRideOrderActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobAlertActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobUpdateActivity;
import de.sellanix.TarisMobile2.MobileService;
import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.TripDetail;
import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.TripDetailExtended;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * Shared callback implementation; {@link #kind} selects what is done with {@link #target}.
 */
public final class ActionDispatcher implements RemoteTask, LocationTarget, RemoteFunction, InputConnectionCompat.OnCommitContentListener, ResultCallback, TaskResultListener, Preference.OnPreferenceChangeListener, Mapper,
        androidx.preference.EditTextPreference.OnBindEditTextListener {
    /**
     * Picks the branch in execute, apply and onPreferenceChange; in execute, any kind without its
     * own case runs the default branch, which expects a MobileService target.
     */
    public final int kind;
    /**
     * What the action works on; its required type depends on kind and on the method called, and
     * for some kinds it is a holder (CompatHolder, ActivityHolder, TypedAdapter) whose inner
     * object is unwrapped.
     */
    public final Object target;

    // Loads pending job alerts and starts the alert timer, but only if alerts are enabled
    private final void startAlertTimer() {
        // The flag is re-read from settings on each run and stored on the manager; when it is
        // false, no alert is scheduled and no timer is created.
        JobAlertManager alertManager = (JobAlertManager) this.target;
        alertManager.enabled = ((MobileService) alertManager.service).settings.getBoolean(R.string.pkey_jobAlerts, R.string.pkey_jobAlertsDefault);
        if (alertManager.enabled) {
            // Scheduling runs while holding the pendingAlerts lock, so other code that
            // synchronizes on the same object cannot interleave with this batch of ShowAlert = 1
            // jobs.
            synchronized (alertManager.pendingAlerts) {
                Iterator it = ((MobileService) alertManager.service).positionTracker.getJobs("WHERE ShowAlert = 1").iterator();
                while (it.hasNext()) {
                    JobRecord jobRecord = (JobRecord) it.next();
                    alertManager.scheduleAlert(jobRecord.id, jobRecord.getAdjustedPickUpTime());
                }
            }
            // The new timer is stored on the manager before scheduling; its TimerTask2 (kind 6)
            // first runs after 1000 ms, then every 60000 ms.
            Timer timer = new Timer("JobAlertManager");
            alertManager.timer = timer;
            timer.schedule(new TimerTask2(6, alertManager), 1000L, 60000L);
        }
    }

    @Override
    public void execute() throws RemoteException, InterruptedException {
        switch (kind) {
            case 7:
                ComTaxManager comTaxManager = (ComTaxManager) target;
                // Waits 200 ms before clearing the protocol manager's transmit queue; if there is
                // no protocol manager, the wait is all that happens.
                Thread.sleep(200L);
                ComTax2ManagerBase comTax2Manager = comTaxManager.comTax2Manager;
                if (comTax2Manager != null) {
                    comTax2Manager.getComTax2ProtocolManager().TxQueueClear();
                    return;
                }
                return;
            case 0:
                ContactInfoFragment contactInfoFragment = (ContactInfoFragment) target;
                // The job's contact is cleared (id 0, empty text) and saved through the host's
                // updateTimer, then the bound service, if any, is told of the update, and the
                // fragment is popped in every case.
                JobRecord jobRecord = (JobRecord) contactInfoFragment.extra;
                JobDetail jobDetail = jobRecord.jobDetailRecord;
                jobDetail.contactId = 0L;
                jobDetail.contactText = "";
                contactInfoFragment.hostActivity.updateTimer.saveEntity(jobDetail);
                ILocationService locationService = (ILocationService) contactInfoFragment.hostActivity.serviceBinder;
                if (locationService != null) {
                    locationService.sendUpdateJob(jobRecord.id, false, true);
                }
                contactInfoFragment.popBackStackSafely();
                return;
            case 23:
                ((RefreshTask) target).refresh();
                return;
            case 17:
            case 22:
            case 24:
            case 26:
            case 27:
            default:
                // Kinds 17, 22, 24, 26 and 27, and any kind without its own case, arrive here; a
                // true gps receiver setting selects PrimaryModeHandler, otherwise
                // SecondaryModeHandler.
                MobileService ownerService = (MobileService) target;
                // A new tracker object replaces connectionMonitor on every run, even when the setting
                // has not changed.
                if (ownerService.settings.getBoolean(R.string.pkey_gpsReceiver, R.string.pkey_gpsReceiverDefault)) {
                    ownerService.connectionMonitor = new PrimaryModeHandler(ownerService);
                } else {
                    ownerService.connectionMonitor = new SecondaryModeHandler(ownerService);
                }
                return;
            case 11:
                EinsteigerActivity einsteigerActivity = (EinsteigerActivity) target;
                ILocationService resumeService = (ILocationService) einsteigerActivity.serviceBinder;
                // Without a bound service the job selection window is not opened, but the activity
                // still closes.
                if (resumeService != null) {
                    resumeService.openSelectJobWindow();
                }
                einsteigerActivity.closing = true;
                einsteigerActivity.finish();
                return;
            case 12:
                EinsteigerActivity heldEinsteigerActivity = (EinsteigerActivity) ((CompatHolder) target).target;
                ILocationService keyService = (ILocationService) heldEinsteigerActivity.serviceBinder;
                if (keyService != null) {
                    // With Einsteiger enabled, the service is sent an empty new-Einsteiger value;
                    // otherwise the package-price job id is reset to 0.
                    if (heldEinsteigerActivity.einsteigerEnabled) {
                        keyService.sendNewEinsteiger("");
                    } else {
                        keyService.setPackagePriceJobId(0L);
                    }
                }
                heldEinsteigerActivity.closing = true;
                heldEinsteigerActivity.finish();
                return;
            case 25:
                MessageListLoader messageListLoader = (MessageListLoader) target;
                TarisDatabaseHelper sqlStatement = new TarisDatabaseHelper(messageListLoader.context);
                // filter is inserted verbatim between WHERE and the type test, so it must be empty
                // or end with a connector, e.g. "JobId = 5 AND" gives "WHERE JobId = 5 AND
                // MessageType != 3 ORDER BY CreateDate DESC"; the helper is closed before the
                // listener gets the newest-first list.
                ArrayList queryRecords = sqlStatement.queryRecords(new MessageRecord(), "WHERE " + messageListLoader.filter + " MessageType != 3 ORDER BY CreateDate DESC");
                sqlStatement.close();
                messageListLoader.listener.onLoaded(queryRecords);
                return;
            case 16:
                BluetoothTaximeterManager bluetoothTaximeterManager = (BluetoothTaximeterManager) target;
                // Waits 500 ms, then sends the fixed command string labelled setBaudTo19200 over
                // the manager's connection.
                Thread.sleep(500L);
                ((BluetoothBase) bluetoothTaximeterManager.connection).sendCommand("<;76;1920;11>", "setBaudTo19200");
                return;
            case 1:
                ((ServiceStateManager) target).dismissDialog();
                return;
            case 21:
                // The activity is taken out of its ActivityHolder.
                JobUpdateActivity jobUpdateActivity = (JobUpdateActivity) ((ActivityHolder) target).activity;
                // The screen closes (and the next window may open) only when sendUpdate() returns
                // true; otherwise closing is reset and the screen stays open.
                if (jobUpdateActivity.sendUpdate()) {
                    jobUpdateActivity.notifyFinished();
                    return;
                }
                jobUpdateActivity.closing = false;
                return;
            case 19:
                JobAlertActivity.incomingAlertNotify((JobAlertActivity) ((TypedAdapter) target).delegate);
                return;
            case 20:
                startAlertTimer();
                return;
            case 6:
                ((TestTaxameterManager) target).simulator.tripTimer.cancel();
                return;
            case 2:
                // Each signal that arrives within timeoutMillis restarts the wait. On a timeout,
                // checkIdle is tested under the signal's lock, and the idle action runs at most
                // once, only if the watchdog is still running, after which the loop ends.
                IdleWatchdog idleWatchdog = (IdleWatchdog) target;
                while (idleWatchdog.running) {
                    if (((IdleSignal) idleWatchdog.signal).awaitSignal(idleWatchdog.timeoutMillis, TimeUnit.MILLISECONDS)) {
                        continue;
                    }
                    IdleSignal idleSignal = (IdleSignal) idleWatchdog.signal;
                    Runnable idleAction;
                    synchronized (idleSignal) {
                        if (!((IdleSignal) idleWatchdog.signal).checkIdle()) {
                            continue;
                        }
                        // pendingTask is cleared and the action is read inside the lock, but the
                        // action runs outside it, so it is not called while the lock is held.
                        idleWatchdog.pendingTask = null;
                        idleAction = (Runnable) idleWatchdog.idleAction;
                    }
                    if (idleWatchdog.running) {
                        idleAction.run();
                        break;
                    }
                }
                return;
            case 8:
                // Waits one second, then asks for the taximeter status; target must be an
                // ExtendedComTaxManager.
                ComTaxManager extendedManager = (ExtendedComTaxManager) target;
                Thread.sleep(1000L);
                extendedManager.comTax2Manager.askTaximeterStatus();
                return;
            case 9:
                DirRideOrderActivity dirRideOrderActivity = (DirRideOrderActivity) target;
                ILocationService delayService = (ILocationService) dirRideOrderActivity.serviceBinder;
                // The job is requested by jobDetailId only when a service is bound; otherwise
                // nothing happens.
                if (delayService != null) {
                    delayService.requestJobById(dirRideOrderActivity.jobDetailId);
                    return;
                }
                return;
            case 13:
                MultiModeHandler multiModeHandler = (MultiModeHandler) target;
                // The handler's payload must be a MobileService. The Einsteiger window is closed
                // and its intent cleared, and a reset is flagged as pending on the taximeter state
                // before a job is created with an empty string.
                MobileService mobileService = (MobileService) multiModeHandler.payload;
                JobWindowController jobWindowController = mobileService.sessionState;
                jobWindowController.closeIfActivity(EinsteigerActivity.class);
                jobWindowController.einsteigerIntent = null;
                mobileService.taxameterManager.state.resetPending = true;
                multiModeHandler.createJob("");
                return;
            case 14:
                TaximeterManagerBase.resetState((TaximeterManagerBase) target);
                return;
        }
    }

    @Override
    public void onResult(TaskResult result) {
        // pendingCount is incremented under the holder's lock, but handleResult runs after the
        // lock is released.
        JobRecordHolder jobRecordHolder = (JobRecordHolder) this.target;
        synchronized (jobRecordHolder.lock) {
            jobRecordHolder.pendingCount++;
        }
        jobRecordHolder.handleResult(result);
    }

    @Override
    public Object map(EventSource y) {
        // Builds a Contact from the event and links it to the OptionGroupEntity target through
        // optionGroupId.
        DatabaseRecord ownerId = (OptionGroupEntity) this.target;
        Contact contact = new Contact(y);
        contact.optionGroupId = ownerId.id;
        return contact;
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat contentSource, int i, Bundle bundle) {
        // The target must be the View that receives the committed content.
        View contentView = (View) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 25 and later, when the lowest flag bit (the library's grant-read-URI-permission
        // flag) is set, permission is requested first; a failure logs a warning and rejects the
        // content.
        if (sdkInt >= Build.VERSION_CODES.N_MR1 && (i & 1) != 0) {
            try {
                contentSource.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) contentSource.unwrap();
            // The caller's bundle is copied, not changed; the copy carries the platform content
            // info under the library's extra key.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        // The content description and URI form a single-item clip.
        ClipData clipData = new ClipData(contentSource.getDescription(), new ClipData.Item(contentSource.getContentUri()));
        // Source 2 is the input method.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        builder.setLinkUri(contentSource.getLinkUri());
        builder.setExtras(bundle);
        // The result is true exactly when the view takes all of the content.
        return ViewCompat.performReceiveContent(contentView, builder.build()) == null;
    }

    @Override
    public void apply(Object obj) {
        // Kind 3 stamps the holder with the target Date; kind 4 fills the event from a TripDetail;
        // every other kind treats target as a TripDetailExtended.
        if (this.kind == 3) {
            Date date = (Date) this.target;
            ((EventHolder) obj).createDate = date;
            return;
        }
        if (this.kind != 4) {
            TestTaxameterManager.fillTripEvent((TripDetailExtended) this.target, (TaximeterEvent) obj);
        } else {
            TestTaxameterManager.fillTripEvent((TripDetail) this.target, (TaximeterEvent) obj);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Kind 17 shows the display entry for the new value, and kind 22 shows the raw value on
        // the app's own ListPreference. Any other kind treats target as the payment service
        // settings fragment. Every branch returns true, so the change is always accepted.
        if (this.kind != 17) {
            if (this.kind != 22) {
                BaseSettingsFragment baseSettingsFragment = (PaymentServiceSettingsFragment) this.target;
                // The new value is handed to a background TaskRunner (kind 26) while the summary
                // is updated at once.
                StringUtils.runInBackground(new TaskRunner(26, baseSettingsFragment, newValue), baseSettingsFragment.tag, "PayService.setOnPreferenceChangeListener");
                String value = newValue.toString();
                baseSettingsFragment.setSummaryText(R.string.prefkey_paymentServicePairing, R.string.Settings_PaymentServiceNone, value);
                // The driver remark option is enabled only when the new value is "2".
                baseSettingsFragment.setPreferenceEnabled(R.string.prefkey_cabCashDriverRemark, value.equals("2"));
                return true;
            }
            ((de.sellanix.Taris.BaseLibrary.Preference.ListPreference) this.target).setSummary(newValue.toString());
            return true;
        }
        ListPreference listPreference = (ListPreference) this.target;
        String value = (String) newValue;
        // findIndexOfValue maps the stored value to its position, e.g. a value at index 1 shows
        // entries[1].
        listPreference.setSummary(listPreference.getEntries()[listPreference.findIndexOfValue(value)]);
        return true;
    }

    @Override
    public final Object applyRemote(Object obj) {
        ((HashSet) target).add((String) obj);
        // Returns FALSE whether or not the string was already in the set.
        return Boolean.FALSE;
    }

    /**
     * No checks are made: a wrong pairing of kind and target shows up only when a method casts
     * target.
     */
    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 10: the edit field of an EditTextPreference gets the preference's input type and, when
     * one is set, its maximum length; the cursor goes to the end.
     */
    @Override
    public void onBindEditText(android.widget.EditText editText) {
        de.sellanix.Taris.BaseLibrary.Preference.EditTextPreference preference = (de.sellanix.Taris.BaseLibrary.Preference.EditTextPreference) this.target;
        editText.setInputType(preference.inputType);
        // A maxLength of 0 or less means no length limit; when a limit is set, the field's filter
        // array is replaced by this single filter.
        if (preference.maxLength > 0) {
            editText.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(preference.maxLength)});
        }
        editText.setSelection(editText.length());
    }
}
