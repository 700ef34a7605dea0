/*
 * Runs one small action chosen by type against a single target object, casting the target to the
 * class that action needs; a target of the wrong class fails with ClassCastException when run.
 * Types 0 to 28 each select one case, and any other value completes a Completer. Several cases
 * guard against running twice or against null data, and the font case reports its outcome to a
 * callback under a lock.
 */
package unnamed;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;
import java.util.Map;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;

import com.gardaria.protocols.ComTax5.DeviceTrack.DeviceTrackManager;
import com.gardaria.protocols.Tools.Update.FwUpdaterBase;
import com.google.android.material.sidesheet.SideSheetBehavior;

import de.sellanix.Taris.BaseLibrary.Activity.StartscreenActivity;
import de.sellanix.Taris.DriverLibrary.Activity.JobFilesOverviewActivity;
import de.sellanix.Taris.DriverLibrary.Activity.JobPoolActivity;
import de.sellanix.Taris.DriverLibrary.Activity.PrintActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SPosPrintActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SelectPaymentActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SelectReceiptOutputActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.PickUpSignActivity;

import java.nio.MappedByteBuffer;
import java.util.Iterator;

public final class TaskDispatcher2 implements Runnable {
    /**
     * Selects the case in run; it must match the target's class.
     */
    public final int type;
    public final Object target;

    public TaskDispatcher2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((ResourceHandle) this.target).close();
                return;
            // The stopped flag is set before update, so update already sees it; type 4 does the
            // same for a StoppableTask.
            case 1:
                StoppableWorker stoppableWorker = (StoppableWorker) this.target;
                stoppableWorker.stopped = true;
                stoppableWorker.update();
                return;
            case 2:
                ((CancellableTask) this.target).cancel(true);
                return;
            case 3:
                DeviceTrackManager.runTask((DeviceTrackManager) this.target);
                return;
            case 4:
                StoppableTask stoppableTask = (StoppableTask) this.target;
                stoppableTask.stopped = true;
                stoppableTask.update();
                return;
            case 5:
                ProtocolDecoder protocolDecoder = (ProtocolDecoder) this.target;
                // A null handler map does nothing; otherwise every handler is released in the
                // map's iteration order.
                Map handlerMap = (Map) protocolDecoder.handlers;
                if (handlerMap != null) {
                    Iterator it = handlerMap.values().iterator();
                    while (it.hasNext()) {
                        ((Releasable) it.next()).release();
                    }
                    return;
                }
                return;
            case 6:
                FontMetadataLoader fontLoader = (FontMetadataLoader) this.target;
                // No font is fetched when no callback is registered.
                synchronized (fontLoader.lock) {
                    if (fontLoader.callback == null) {
                        return;
                    }
                }
                try {
                    // fetchFont's result supplies both the result code and the file URI mapped
                    // below.
                    FontsContractCompat.FontInfo fontResult = fontLoader.fetchFont();
                    int resultCode = fontResult.getResultCode();
                    if (resultCode == 2) {
                        synchronized (fontLoader.lock) {
                        }
                    }
                    // Any nonzero result code becomes an exception, which the catch below turns
                    // into an onFailed call.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    TokenRequester tokenRequester;
                    try {
                        // Trace sections are ended in finally blocks, so begin and end calls stay
                        // paired even when building the typeface or reading the metadata throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        FontHelper fontHelper = fontLoader.fontHelper;
                        Context context = fontLoader.context;
                        fontHelper.getClass();
                        FontsContractCompat.FontInfo[] fontResults = new FontsContractCompat.FontInfo[]{fontResult};
                        Trace.beginSection(TextUtil.truncateSectionName("TypefaceCompat.createFromFontInfo"));
                        Typeface typeface;
                        try {
                            typeface = TypefaceCompat.createFromFontInfo(context, null, fontResults, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer mappedBuffer = ByteUtils.mapFile(fontLoader.context, fontResult.getUri());
                        // Both the mapped font file and the typeface are required; if either is
                        // null, the load fails.
                        if (mappedBuffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            tokenRequester = new TokenRequester(typeface, LogUtil.readMetadata(mappedBuffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is read and called under the lock, and only if it is still set;
                    // cleanUp runs afterwards on both the success and the failure path.
                    synchronized (fontLoader.lock) {
                        TeaCipher callback = fontLoader.callback;
                        if (callback != null) {
                            callback.onLoaded(tokenRequester);
                        }
                    }
                    fontLoader.cleanUp();
                } catch (Throwable th) {
                    synchronized (fontLoader.lock) {
                        TeaCipher failedCallback = fontLoader.callback;
                        if (failedCallback != null) {
                            failedCallback.onFailed(th);
                        }
                    }
                    fontLoader.cleanUp();
                }
                return;
            case 7:
                Iterator it2 = ((androidx.fragment.app.x) this.target).n.iterator();
                if (it2.hasNext()) {
                    it2.next().getClass();
                    CastErrors.throwClassCast();
                }
                return;
            case 8:
                FwUpdaterBase.runUpdate((FwUpdaterBase) this.target);
                return;
            case 9:
                ServiceStateManager statusReporter = (ServiceStateManager) this.target;
                // The flag is set first, so it is already true while notifyStatus(215) runs.
                statusReporter.deferred = true;
                statusReporter.notifyStatus(215);
                return;
            case 10:
                ConfigRequest configRequest = (ConfigRequest) this.target;
                ConfigReader configReader = configRequest.reader;
                // The reader parses the payload of its own source.
                configReader.readConfig(configReader.source.payload);
                return;
            case 11:
                ((JobFilesOverviewActivity) this.target).loadJobFiles();
                return;
            case 12:
                ((JobPoolActivity) ((TypedAdapter) this.target).delegate).loadFilterDefaults();
                return;
            case 13:
                JobHandle jobHandle = (JobHandle) this.target;
                if (jobHandle != null) {
                    // A null handle is skipped; otherwise it is cancelled with a null argument.
                    jobHandle.cancel(null);
                    return;
                }
                return;
            // Sets the flag that startLogout checks after each guarded step, so a running logout
            // takes its cancel path at the next check.
            case 14:
                ((LogoutManager) this.target).cancelled = true;
                return;
            case 15:
                RefreshTask.start((RefreshTask) this.target);
                return;
            case 16:
                AppConfig appConfig = (AppConfig) this.target;
                // Writes fixed settings as strings: background enabled as "true", a fixed printer
                // port name, and terminal address "0" with port "32".
                appConfig.putString(R.string.tag_enable_background, String.valueOf(true));
                appConfig.putString(R.string.prefkey_printerPort, "myPOS intern");
                appConfig.putString(R.string.tag_payment_terminal_address, "0");
                appConfig.putString(R.string.tag_payment_terminal_port, "32");
                return;
            case 17:
                MultiModeHandler multiModeHandler = (MultiModeHandler) this.target;
                PickUpSignActivity pickUpSignActivity = (PickUpSignActivity) multiModeHandler.target;
                // Header and body are read as a pair of keys. flag ends true when either the
                // bitmap or the text is present, so a null bitmap with non-empty text still sets
                // it.
                multiModeHandler.payload = pickUpSignActivity.taxiContext.getString(R.string.tag_pickup_sign_rtf_header, R.string.tag_pickup_sign_rtf_body);
                pickUpSignActivity.signBitmap = pickUpSignActivity.taxiContext.getBitmap(R.string.tag_pickup_sign_base64_header, R.string.tag_pickup_sign_base64_body);
                multiModeHandler.flag = pickUpSignActivity.signBitmap != null || !StringUtils.isEmpty((String) multiModeHandler.payload);
                return;
            case 18:
                ((ViewRefresher) this.target).refresh();
                return;
            case 19:
                PrintActivity printActivity = (PrintActivity) this.target;
                // The flag is set before the background job starts, so running this case again
                // does nothing while the flag stays true; type 21 does the same for
                // SPosPrintActivity.
                if (!printActivity.launchedFromLauncher) {
                    printActivity.launchedFromLauncher = true;
                    StringUtils.runInBackground(new TypedAdapter(22, printActivity), printActivity.logTag, "onClickYes");
                    return;
                }
                return;
            case 20:
                AppLifecycleTracker lifecycleTracker = (AppLifecycleTracker) this.target;
                androidx.lifecycle.LifecycleRegistry registry = lifecycleTracker.registry;
                int resumedCount = lifecycleTracker.resumedCount;
                // ON_PAUSE is sent only when resumedCount is 0, and ON_STOP only when startedCount
                // is 0 and a pause was dispatched in this or an earlier run. Example: resumedCount
                // 0 and startedCount 1 send only ON_PAUSE.
                if (resumedCount == 0) {
                    lifecycleTracker.pauseDispatched = true;
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
                }
                if (lifecycleTracker.startedCount == 0 && lifecycleTracker.pauseDispatched) {
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
                    lifecycleTracker.stopDispatched = true;
                    return;
                }
                return;
            case 21:
                ObjectHolder objectHolder = (ObjectHolder) this.target;
                SPosPrintActivity sPosPrintActivity = (SPosPrintActivity) objectHolder.value;
                if (!sPosPrintActivity.launchedFromLauncher) {
                    sPosPrintActivity.launchedFromLauncher = true;
                    StringUtils.post(new ApiRequestFactory(11, objectHolder), sPosPrintActivity.logTag, "print");
                    return;
                }
                return;
            case 22:
                ((PendingAction) this.target).execute();
                return;
            case 23:
                SelectPaymentActivity selectPaymentActivity = (SelectPaymentActivity) this.target;
                // Loads payment setting rows; hasPreselected becomes true when the default payment
                // type read from settings is nonzero.
                selectPaymentActivity.paymentOptions = AppConfig.getDatabase().query(new SettingPayment(0L), "");
                selectPaymentActivity.paymentType = selectPaymentActivity.taxiContext.getInt(R.string.tag_select_payment_default, R.string.tag_select_payment_default_set);
                selectPaymentActivity.hasPreselected = selectPaymentActivity.paymentType != 0;
                // Three more payment ids are read, each with its own default resource.
                selectPaymentActivity.preselectedId = selectPaymentActivity.taxiContext.getInt(R.string.prefkey_servicePaymentId, R.string.pkey_servicePaymentIdDefault);
                selectPaymentActivity.cardId = selectPaymentActivity.taxiContext.getInt(R.string.prefkey_taxiDeutschlandPaymentId, R.string.pkey_taxiDeutschlandPaymentIdDefault);
                selectPaymentActivity.cashId = selectPaymentActivity.taxiContext.getInt(R.string.prefkey_payPalPaymentId, R.string.pkey_payPalPaymentIdDefault);
                return;
            case 24:
                SelectReceiptOutputActivity selectReceiptOutputActivity = (SelectReceiptOutputActivity) this.target;
                // Splits the stored list on ';', so "a;b" gives two types and an empty value gives
                // one empty entry.
                selectReceiptOutputActivity.outputTypes = selectReceiptOutputActivity.taxiContext.getString(R.string.tag_select_voucher_output, R.string.tag_select_voucher_output_set).split(";");
                selectReceiptOutputActivity.showExtraOption = selectReceiptOutputActivity.taxiContext.getBoolean(R.string.tag_enable_background, R.string.tag_enable_background_set);
                return;
            case 25:
                SettingRecord setting = (SettingRecord) this.target;
                AppConfig.getDatabase().trySaveRecord(setting);
                return;
            case 26:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) ((SoundQueue) this.target).owner;
                int state = sideSheetBehavior.d;
                // The value is reset to 0 only when it holds 2; any other value is left as it is.
                if (state != 2 || state == 0) {
                    return;
                }
                sideSheetBehavior.d = 0;
                return;
            case 27:
                StartscreenActivity startscreenActivity = (StartscreenActivity) this.target;
                // A remembered username fills the field and ticks the remember box; login starts
                // only when a stored password is also non-empty.
                if (!StringUtils.isEmpty((String) startscreenActivity.loginHelper.valueTable)) {
                    startscreenActivity.usernameField.setText((String) startscreenActivity.loginHelper.valueTable);
                    startscreenActivity.rememberCheckBox.setChecked(true);
                    if (!StringUtils.isEmpty((String) startscreenActivity.loginHelper.countTable)) {
                        startscreenActivity.passwordField.setText((String) startscreenActivity.loginHelper.countTable);
                        startscreenActivity.login();
                        return;
                    }
                    return;
                }
                return;
            case 28:
                // Same release loop as type 5, over a map held in an ObjectHolder; a null map does
                // nothing.
                Map valueMap = (Map) ((ObjectHolder) this.target).value;
                if (valueMap != null) {
                    Iterator it3 = valueMap.values().iterator();
                    while (it3.hasNext()) {
                        ((Releasable) it3.next()).release();
                    }
                    return;
                }
                return;
            // Every type outside 0 to 28 lands here, so the target must be a Completer.
            default:
                ((Completer) this.target).complete();
                return;
        }
    }
}
