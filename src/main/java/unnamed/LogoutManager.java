/*
 * Runs the driver logout as a series of optional steps, each started only when its flag or
 * condition holds: taximeter break dialog, queued invoices, co-driver shift question, speedometer,
 * checklist, closing the taximeter shift and a final invoice pass. After each step that calls
 * processGuard.releaseSemaphore, the shared cancelled flag is checked, and a set flag diverts to
 * the cancel path. cancelled is cleared when startLogout begins and set by confirmLogout(false),
 * forceLogout or code outside this class. startLogout returns at once while busyGuard reports
 * busy, and both of its exit paths release busyGuard.
 */
package unnamed;

import android.content.Intent;

import de.sellanix.Taris.DriverLibrary.Activity.CabCashActivity;
import de.sellanix.Taris.DriverLibrary.Activity.CheckListActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SpeedometerActivity;
import de.sellanix.TarisMobile2.Application.DriverApplication;
import de.sellanix.TarisMobile2.MobileService;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public final class LogoutManager {
    public final MobileService service;
    /**
     * Checked twice in startLogout: before the shift steps with type queued-invoices, and at the
     * end with type logout.
     */
    public boolean queuedInvoicesPending;
    public boolean cancelled;
    public boolean speedometerPending;
    public String checkListData;
    public boolean shiftsPending;
    /**
     * Read only when shiftsPending is set and the GetCoDriverShifts request succeeds; a null or
     * empty list means no question is asked.
     */
    public ArrayList coDriverShifts;
    /**
     * Cleared when startLogout begins; clearSessionData calls processGuard.releaseSemaphore when
     * it is set and the logout was not cancelled.
     */
    public boolean breakPending;
    public boolean resetPending;
    public final CompatHolder processGuard;
    public final SoundQueue busyGuard;

    public LogoutManager(MobileService mobileService) {
        this.service = mobileService;
        this.busyGuard = new SoundQueue();
        this.processGuard = new CompatHolder(21);
    }

    public void clearSessionData() {
        if (this.breakPending && !this.cancelled) {
            this.processGuard.releaseSemaphore();
        }
        MobileService mobileService = this.service;
        mobileService.foregroundNotifier.clear();
        AudioPlayer audioPlayer = mobileService.networkWatcher;
        audioPlayer.getClass();
        try {
            // Deletes each file in the cache's audios folder; a failed delete is logged and the
            // loop goes on, and a null listing, such as for a missing folder, is skipped.
            File[] audioFiles = new File(audioPlayer.service.getCacheDir().getAbsolutePath() + "/audios").listFiles();
            if (audioFiles != null) {
                for (File file : audioFiles) {
                    try {
                        file.delete();
                    } catch (Exception e) {
                        AppLog.error("AudioManager", "deleteAudioFiles (1)", e);
                    }
                }
            }
        } catch (Exception e2) {
            AppLog.error("AudioManager", "deleteAudioFiles (2)", e2);
        }
        DriverApplication driverApplication = AppContext.application;
        driverApplication.compactDisplay = false;
        driverApplication.items.clear();
    }

    public void confirmLogout(boolean confirm) {
        MobileService mobileService = this.service;
        // A true argument only asks the user: the yes answer runs TaskRunner type 17 and the no
        // answer LogoutTask type 0.
        if (confirm) {
            MessageQueue messageQueue = mobileService.apiHelper;
            TaskRunner taskRunner = new TaskRunner(17, this, messageQueue);
            Objects.requireNonNull(messageQueue);
            LogoutTask cancelTask = new LogoutTask(this, 0);
            messageQueue.showDialog(null, ((MobileService) messageQueue.context).getString(R.string.logout_confirm), R.string.Dialog_Yes, R.string.general_no, 0, taskRunner, cancelTask, null);
        } else {
            this.cancelled = true;
        }
        if (confirm) {
            return;
        }
        // Reached only for a false argument, so cancelled is already set when the guard and the
        // wake lock are released.
        this.processGuard.tryReleaseSemaphore();
        mobileService.wakeLockManager.release();
    }

    public void forceLogout() {
        // Sets cancelled first, so startLogout's next check takes the cancel path, then posts
        // LogoutTask type 1.
        this.cancelled = true;
        StringUtils.post(new LogoutTask(this, 1), "LogoutManager", "forceLogout");
    }

    public void startLogout() {
        SoundQueue soundQueue = this.busyGuard;
        if (soundQueue.isBusy()) {
            return;
        }
        this.cancelled = false;
        MobileService mobileService = this.service;
        mobileService.serviceState.post(4, "StartLogout");
        MessageQueue messageQueue = mobileService.apiHelper;
        messageQueue.showProgress(R.string.progress_logging_off, true, new LogoutTask(this, 0));
        mobileService.serviceHelper.setBusy(true);
        mobileService.database.cancelAllTimers();
        mobileService.wakeLockManager.active = false;
        this.breakPending = false;
        this.resetPending = false;
        AppConfig appConfig = mobileService.settings;
        // The steps' settings are read before the steps below check them (as the login's are).
        new DispatchRunnable6(10, this, appConfig).run();
        MessageQueue messageQueue2 = mobileService.apiHelper;
        TaximeterController taximeterController = mobileService.taxameterManager;
        // Connection state is read once here for the break step; the shift-closing step reads it
        // afresh.
        boolean connected = taximeterController.connected;
        CompatHolder compatHolder = this.processGuard;
        // Leaving this block through a break means the logout was cancelled.
        logout:
        {
            // Entered when connected or already cancelled. A cancellation ends the run, and an
            // open shift gets the break dialog posted before processGuard.releaseSemaphore is
            // called.
            if (connected || this.cancelled) {
                if (this.cancelled) {
                    break logout;
                }
                if (connected && taximeterController.manager.hasOpenShift()) {
                    StringUtils.post(new TaximeterTask(this, taximeterController, messageQueue2, 1), "LogoutManager", "showBreakDialogOrFreeToast");
                    compatHolder.releaseSemaphore();
                }
                if (this.cancelled) {
                    break logout;
                }
            }
            if (this.queuedInvoicesPending) {
                mobileService.launchActivity(new Intent(mobileService, CabCashActivity.class).putExtra("type", "queued-invoices"));
                compatHolder.releaseSemaphore();
                if (this.cancelled) {
                    break logout;
                }
                messageQueue2.restoreProgress();
            }
            boolean hasCoDriverShifts = false;
            // A false return from sendAndWait leaves hasCoDriverShifts false even if a list from
            // an earlier run is still present.
            if (this.shiftsPending && mobileService.serverConnection.session.sendAndWait(new EventSource("GetCoDriverShifts"), 10, false)) {
                hasCoDriverShifts = this.coDriverShifts != null && !this.coDriverShifts.isEmpty();
            }
            // The cancelled test lets a cancellation from earlier steps end the run here even when
            // there is no shift question. When cancelled is false, coDriverShifts is non-null
            // below, because hasCoDriverShifts must then be true.
            if (hasCoDriverShifts || this.cancelled) {
                if (this.cancelled) {
                    break logout;
                }
                int size = this.coDriverShifts.size();
                String string = appConfig.resources.getQuantityString(R.plurals.co_driver_shift_question, size, Integer.valueOf(size));
                TaskRunner taskRunner = new TaskRunner(16, this, mobileService);
                Objects.requireNonNull(compatHolder);
                // Yes runs TaskRunner type 16 with the service; no runs GuardTask on processGuard.
                messageQueue2.showDialog(null, string, R.string.Dialog_Yes, R.string.general_no, 0, taskRunner, new GuardTask(compatHolder, 0), null);
                compatHolder.releaseSemaphore();
                if (this.cancelled) {
                    break logout;
                }
                messageQueue2.restoreProgress();
            }
            if (this.speedometerPending) {
                mobileService.openActivity(SpeedometerActivity.class);
                compatHolder.releaseSemaphore();
                if (this.cancelled) {
                    break logout;
                }
                messageQueue2.restoreProgress();
            }
            if (!StringUtils.isEmpty(this.checkListData)) {
                mobileService.launchActivity(new Intent(mobileService, CheckListActivity.class).putExtra("data", this.checkListData));
                compatHolder.releaseSemaphore();
                if (this.cancelled) {
                    break logout;
                }
                messageQueue2.restoreProgress();
            }
            boolean stillConnected = taximeterController.connected;
            // Without a taximeter connection, closeLastShift is called directly. With one, an open
            // shift is closed through a posted TaximeterTask, and the taximeter is then
            // disconnected unless isTpdActive reports true.
            if (!stillConnected && !this.cancelled) {
                taximeterController.closeLastShift();
            } else {
                if (this.cancelled) {
                    break logout;
                }
                if (stillConnected && taximeterController.manager.hasOpenShift()) {
                    StringUtils.post(new TaximeterTask(this, taximeterController, messageQueue2, 0), "LogoutManager", "closeTaximeterShift");
                    compatHolder.releaseSemaphore();
                }
                TaximeterController taximeterController2 = mobileService.taxameterManager;
                if (!taximeterController2.isTpdActive()) {
                    taximeterController2.disconnect();
                }
            }
            // Second invoice pass with type logout, after the taximeter shift is handled.
            if (this.queuedInvoicesPending) {
                mobileService.launchActivity(new Intent(mobileService, CabCashActivity.class).putExtra("type", "logout"));
                compatHolder.releaseSemaphore();
                messageQueue2.restoreProgress();
            }
            // Success path order: server logout, hide progress, post LogoutFinished, clear session
            // data, release busyGuard, close the service alert dialog.
            mobileService.serverConnection.logout(10);
            messageQueue.hideProgress();
            mobileService.serviceState.post(15, "LogoutFinished");
            clearSessionData();
            soundQueue.release();
            mobileService.serviceState.post(33, "CloseServiceAlertDialog");
            return;
        }
        // Cancel path: busyGuard is released and LoginLogoutCanceled is posted, without the server
        // logout or clearSessionData.
        soundQueue.release();
        mobileService.serviceState.post(45, "LoginLogoutCanceled");
        messageQueue.hideProgress();
        mobileService.serviceState.post(33, "CloseServiceAlertDialog");
    }

    /**
     * tryReleaseSemaphore is called first, even when cancelled is already true, because &&
     * evaluates it before the flag.
     */
    public boolean canLogout() {
        return this.processGuard.tryReleaseSemaphore() && !this.cancelled;
    }
}
