/*
 * Manages jobs kept in a local database. Each read or write opens a new database helper and closes
 * it before returning. setState is the main entry: it uses values from the job's old state, calls
 * updateState, and then reacts to the new state code. updateState stamps dates from server time,
 * saves the job and reports the state to the location service. After that, state 4 can open the
 * job detail screen, states 5, 6 and 9 delete the job, and states 8 and 11 start the finishing
 * task. The class also builds a provider component from its context, and onResult runs a task on a
 * single-thread background executor.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import de.sellanix.Taris.WorkflowLibrary.Activity.JobDetailActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/*
 * Updates job states and stores jobs in the local database.
 */
public final class JobStateManager implements EmojiMetadataLoader {
    /**
     * Must be set before any database method or buildComponent is called.
     */
    public Context context;

    public JobStateManager(Context context, boolean isForAllJobs) {
        this.context = context;
    }

    /**
     * Sorts the list in place. Below Android N, where Comparator.comparing is not available, a
     * comparator class is used. Newer versions build the comparator from a key function.
     */
    public static void sortJobs(ArrayList arrayList) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Collections.sort(arrayList, new SwitchComparator(1));
        } else {
            Collections.sort(arrayList, Comparator.comparing(new SortKeyFunction(0)));
        }
    }

    // Share of the given percentage contained in the gross amount, rounded to two decimals.
    public static double roundToPercent(double gross, double percent) {
        // The net amount is rounded to cents and the share is what remains. For example, gross = 119
        // and percent = 19 give net 100.00 and share 19.00; gross = 10 gives net 8.40 and about 1.60,
        // with double rounding error.
        return gross - Math.round(((gross * 100.0d) / (100.0d + percent)) * 100.0d) / 100.0d;
    }

    @Override // unnamed.EmojiMetadataLoader
    public void onResult(final FieldModulus cancelable) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        LinkedBlockingDeque<Runnable> linkedBlockingDeque = new LinkedBlockingDeque<>();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // No core threads, at most one worker and a 15-second keep-alive, so queued tasks run one
        // at a time on one named thread, which ends when it stays idle.
        final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, timeUnit, linkedBlockingDeque, threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The task receives both the callback and the executor it runs on.
        threadPoolExecutor.execute(new MultiTask2(this, cancelable, threadPoolExecutor, 11));
    }

    public final RuntimeComponent buildComponent() {
        Context context = this.context;
        // Fails fast, because every provider below is built from the context.
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        RuntimeComponent component = new RuntimeComponent();
        // Providers are created in dependency order; each later constructor takes the providers
        // and factories already stored on the component.
        component.rootProvider = ScopedProvider.of(SharedFactory.INSTANCE);
        ContextFactory contextFactory = new ContextFactory(context);
        component.contextFactory = contextFactory;
        Provider contextProvider = ScopedProvider.of(new MultiModeHandler2(21, contextFactory, new CompatHolder(6, contextFactory)));
        component.contextProvider = contextProvider;
        Provider provider = ScopedProvider.of(new TypedAdapter(28, new SchemaManagerProvider(context)));
        component.dependentProvider = provider;
        StyledAttributes attributes = new StyledAttributes(component.contextFactory, provider, new CompatibilityHelper(26), 3);
        ContextFactory contextFactory2 = component.contextFactory;
        // Must come last, because it reads rootProvider and contextProvider back from the
        // component, and only the steps above set them.
        component.runtimeProvider = ScopedProvider.of(new StyledAttributes(new ProtocolDecoder(component.rootProvider, component.contextProvider, attributes, provider, provider, 4), new Builder(contextFactory2, component.contextProvider, provider, attributes, component.rootProvider, provider), new TokenRequester(component.rootProvider, provider, attributes, provider, 21), 11));
        return component;
    }

    public final JobRecord getJob(long jobId) {
        TarisDatabaseHelper tarisDatabaseHelper = new TarisDatabaseHelper(this.context);
        // The helper is closed right after the single lookup, so the record is returned detached
        // from any open connection.
        JobRecord loadJobById = tarisDatabaseHelper.loadJobById(jobId);
        tarisDatabaseHelper.close();
        return loadJobById;
    }

    /** The job a selection screen works on, by its job detail id (the job's id). */
    public final JobRecord loadArea(long jobDetailId) {
        return getJob(jobDetailId);
    }

    public final ArrayList getJobs(String where) {
        TarisDatabaseHelper tarisDatabaseHelper = new TarisDatabaseHelper(this.context);
        ArrayList queryRecords = tarisDatabaseHelper.queryRecords(new JobRecord(), where);
        tarisDatabaseHelper.close();
        // Sorting happens after the helper is closed, on the returned list itself.
        sortJobs(queryRecords);
        return queryRecords;
    }

    public final boolean isJobNotFound(long jobId) {
        TarisDatabaseHelper tarisDatabaseHelper = new TarisDatabaseHelper(this.context);
        boolean foundAvailableRecord = tarisDatabaseHelper.existsById(new JobRecord(jobId), "Job");
        tarisDatabaseHelper.close();
        // Inverts existsById: true when no Job row has this id.
        return !foundAvailableRecord;
    }

    public final void removeAlert(ILocationService service, JobRecord jobRecord) {
        try {
            // The service is told about the job first. The stored alert flag is cleared only when
            // the loaded job is not unsaved.
            service.setTrackedJob(jobRecord.id);
            TarisDatabaseHelper tarisDatabaseHelper = new TarisDatabaseHelper(this.context);
            JobRecord loadJobById = tarisDatabaseHelper.loadJobById(jobRecord.id);
            if (!loadJobById.isUnsaved()) {
                loadJobById.showAlert = 0;
                tarisDatabaseHelper.saveRecordDirect(loadJobById);
            }
            tarisDatabaseHelper.close();
        } catch (Exception e) {
            // Any failure from the service or the database is logged under removeAlert and not
            // rethrown.
            AppLog.error("JobManager", "removeAlert", e);
        }
    }

    /**
     * When newlyFinished is true, vatValue and tips come from the job's first Vehicle row. Without such a row,
     * vatValue is computed from the route distance and jobs the service rejects are reported. The
     * job is then saved, and the finishing step task runs in both cases.
     */
    public final void checkDatabase(ILocationService service, JobRecord jobRecord, boolean newlyFinished) {
        Context context = this.context;
        AppContext appContext = AppContext.instance;
        AppConfig appConfig = appContext.config;
        if (newlyFinished) {
            TarisDatabaseHelper tarisDatabaseHelper = new TarisDatabaseHelper(context);
            ArrayList queryVehicles = tarisDatabaseHelper.queryVehicles(" WHERE JobID = " + jobRecord.id);
            tarisDatabaseHelper.close();
            if (queryVehicles.isEmpty()) {
                try {
                    // Called only when the job has no Vehicle row. A false answer sends a
                    // diagnostic report with the job's states and dates, and the job is still
                    // finished.
                    if (!service.closePackagePriceTrip(jobRecord.id)) {
                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        TarisDatabaseHelper tarisDatabaseHelper2 = new TarisDatabaseHelper(context);
                        // Checks again whether the job row exists, so the report can state
                        // notFoundInDB.
                        boolean foundAvailableRecord = tarisDatabaseHelper2.existsById(new JobRecord(jobRecord.id), "Job");
                        tarisDatabaseHelper2.close();
                        AppLog.report("JobManager", "setFinish", new Exception("Auftrag ist ungültig"), "JobID: " + jobRecord.id + " notFoundInDB: " + (foundAvailableRecord ? "false" : "true") + " isAddedByDriver: " + (jobRecord.isAddedByDriver() ? "true" : "false") + " PickUpDate: " + format.format(jobRecord.pickUpDate) + " RealPickUpDate: " + format.format(jobRecord.realPickUpDate) + " UserCustomStateID: " + jobRecord.userJobStateChronicId + " JobCustomStateID: " + jobRecord.jobStateChronicId + " LastSequenceCustomStateID: " + jobRecord.lastSequenceCustomStateId + " InProgressStateElements: " + appConfig.getString(R.string.elements_in_progress, R.string.elements_started) + " Thread: " + Thread.currentThread().getName(), true);
                    }
                } catch (Exception e) {
                    AppLog.error("JobManager", "setFinish", e);
                }
                // Runs even when the service call threw, so vatValue is set on every path of this
                // branch.
                jobRecord.vatValue = ByteTableOps.calculateVatValue(appConfig, jobRecord.jobDetailRecord.distance);
            } else {
                // When several Vehicle rows exist, only the first one is used.
                TaximeterEvent vehicle = (TaximeterEvent) queryVehicles.get(0);
                jobRecord.vatValue = vehicle.vatValue;
                jobRecord.tips = vehicle.tips;
            }
            saveJob(jobRecord);
        }
        // Runs on every call, including when newlyFinished is false, and starts at the job's
        // current finishing step.
        AppConfig.runAsync(new JobStepTask(jobRecord.currentJobFinishingStep, jobRecord, appConfig, context, service, this));
    }

    public final void setCustomState(int customJobStateID, long jobId) {
        TarisDatabaseHelper tarisDatabaseHelper = new TarisDatabaseHelper(this.context);
        JobRecord loadJobById = tarisDatabaseHelper.loadJobById(jobId);
        if (!loadJobById.isUnsaved()) {
            // Both the job state and the user state get the same id. Unlike updateState, this
            // neither reports to the service nor stamps dates.
            loadJobById.jobStateChronicId = customJobStateID;
            loadJobById.userJobStateChronicId = customJobStateID;
            tarisDatabaseHelper.saveRecordDirect(loadJobById);
        }
        tarisDatabaseHelper.close();
    }

    public final void setTransport(JobRecord jobRecord, PaymentTransaction paymentTransaction) {
        TarisDatabaseHelper tarisDatabaseHelper = new TarisDatabaseHelper(this.context);
        // The transaction is saved before the job, and the job keeps both the transaction object
        // and its id.
        tarisDatabaseHelper.trySaveRecord(paymentTransaction);
        jobRecord.paymentTransactionRecord = paymentTransaction;
        jobRecord.transactionId = paymentTransaction.id;
        tarisDatabaseHelper.saveRecordDirect(jobRecord);
        tarisDatabaseHelper.close();
    }

    public final void setState(ILocationService service, JobRecord jobRecord, int i) {
        Context context = this.context;
        boolean openDetail;
        // Reads the user state before updateState replaces it with i. State 4 on a job whose user
        // state is 3 raises the alert and later opens the detail screen.
        if (i == 4 && jobRecord.userJobStateChronicId == 3) {
            jobRecord.showAlert = 1;
            openDetail = true;
        } else {
            if (jobRecord.userJobStateChronicId == 14) {
                try {
                    // For a job whose user state is 14, the service's value 2 is read and then set
                    // to this job. The value read is kept as the waiting time only if setValue
                    // succeeds.
                    long count = service.getValue(2);
                    if (service.setValue(2, jobRecord.id)) {
                        jobRecord.waitingTime = count;
                    }
                } catch (Exception e) {
                    AppLog.error("JobManager", "setState (2)", e);
                }
            }
            openDetail = false;
        }
        // Saves the job with the alert flag or waiting time set above and reports i to the
        // service.
        updateState(service, jobRecord, i);
        if (openDetail) {
            TarisDatabaseHelper tarisDatabaseHelper = new TarisDatabaseHelper(context);
            int countRows = tarisDatabaseHelper.countRows("Job");
            tarisDatabaseHelper.close();
            try {
                service.setTrackedJobs(jobRecord.id, jobRecord.getAdjustedPickUpTime());
            } catch (Exception e2) {
                AppLog.error("JobManager", "setState (3)", e2);
            }
            // The detail screen opens only when this is the only stored job. NEW_TASK is required
            // to start an activity from a non-activity context, and SINGLE_TOP reuses an instance
            // already on top.
            if (countRows == 1) {
                long jobId = jobRecord.id;
                Intent intent = new Intent(context, JobDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("JobDetailID", jobId);
                context.startActivity(intent);
            }
        } else {
            // An alert left over from an earlier accept is cleared once the job moves to any state
            // other than 4.
            if (jobRecord.showAlert == 1 && i != 4) {
                removeAlert(service, jobRecord);
            }
            // State 11 starts the finishing task at step 14 instead of at the job's current step.
            if (i == 11) {
                Context context2 = this.context;
                AppConfig appConfig = AppContext.instance.config;
                AppConfig.runAsync(new JobStepTask(14, jobRecord, appConfig, context2, service, this));
            } else if (i != 6 && i != 5 && i != 9) {
                if (i == 7) {
                    try {
                        service.setDistance(jobRecord.jobDetailRecord.fare);
                    } catch (Exception e3) {
                        AppLog.error("JobManager", "setState (4)", e3);
                    }
                    // For a job with exactly one step, the area selection window opens only when
                    // Area rows exist.
                    if (jobRecord.jobDetailRecord.steps.size() == 1) {
                        TarisDatabaseHelper tarisDatabaseHelper2 = new TarisDatabaseHelper(context);
                        int countRows2 = tarisDatabaseHelper2.countRows("Area");
                        tarisDatabaseHelper2.close();
                        if (countRows2 > 0) {
                            try {
                                service.openSelectAreaWindow(jobRecord.id);
                            } catch (Exception e4) {
                                AppLog.error("JobManager", "setState (5)", e4);
                            }
                        }
                    }
                } else if (i == 8) {
                    // State 8 finishes the job: the VAT and tips are taken from a Vehicle row or
                    // computed, the job is saved, and the finishing task starts.
                    checkDatabase(service, jobRecord, true);
                } else if (i == 14) {
                    try {
                        // Entering state 14 passes the job's stored waitingTime to the service,
                        // for example the value captured above when the job left user state 14.
                        service.compareAndSetValue(2, jobRecord.id, jobRecord.waitingTime);
                    } catch (Exception e5) {
                        AppLog.error("JobManager", "setState (6)", e5);
                    }
                }
            } else {
                TarisDatabaseHelper tarisDatabaseHelper3 = new TarisDatabaseHelper(context);
                tarisDatabaseHelper3.deleteRecord(jobRecord);
                tarisDatabaseHelper3.close();
            }
        }
    }

    public final void updateState(ILocationService service, JobRecord job, int jobStateId) {
        try {
            // Set before the save, so the new user state is stored with the job.
            job.userJobStateChronicId = jobStateId;
            if (!job.isAddedByDriver()) {
                Date date = job.realPickUpDate;
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // A pick-up date in 1970 (local time zone) is treated as
                // unset and is stamped on the first matching pick-up state. Driver-added jobs and
                // state 15 never stamp it.
                if (calendar.get(Calendar.YEAR) == 1970) {
                    if (jobStateId != 15) {
                        int[] pickUpStates = JobStateLists.pickUpStates;
                        int length = pickUpStates.length;
                        for (int i = 0; i < length; i++) {
                            if (pickUpStates[i] == jobStateId) {
                                // The pick-up time comes from the service's server time, not from
                                // the device clock.
                                job.realPickUpDate = new Date(service.getServerTime());
                                break;
                            }
                        }
                    }
                }
            }
            // The configured text is split on ';' and compared as text, so a value "3;7" matches
            // state 7 but not state 17.
            if (Arrays.asList(AppContext.instance.config.getString(R.string.elements_in_progress, R.string.elements_started).split(";")).contains(String.valueOf(jobStateId))) {
                job.lastSequenceCustomStateId = jobStateId;
            }
            if (jobStateId == 8) {
                // State 8 also stamps the drop-off date from server time before the job is saved.
                job.dropOffDate = new Date(service.getServerTime());
                saveJob(job);
            } else {
                saveJob(job);
            }
            // Reported only after the save. Any exception up to this point is logged and skips the
            // remaining steps, so a state whose save failed is not sent.
            service.sendJobStateChronic(jobStateId, job.id);
        } catch (Exception e) {
            AppLog.error("JobManager", "setState (1)", e);
        }
    }

    public final void setPrice(JobRecord jobRecord, double tips) {
        TarisDatabaseHelper tarisDatabaseHelper = new TarisDatabaseHelper(this.context);
        ArrayList queryVehicles = tarisDatabaseHelper.queryVehicles(" WHERE JobID = " + jobRecord.id);
        // The tip is written to the first Vehicle row when there is one, and to the job in every
        // case, through one helper.
        if (!queryVehicles.isEmpty()) {
            TaximeterEvent vehicle = (TaximeterEvent) queryVehicles.get(0);
            vehicle.tips = tips;
            tarisDatabaseHelper.saveRecordDirect(vehicle);
        }
        jobRecord.tips = tips;
        tarisDatabaseHelper.saveRecordDirect(jobRecord);
        tarisDatabaseHelper.close();
    }

    /** The driver's answer to a dispatched job: 4 accepts it, 5 rejects it. */
    public final void sendJobResponse(ILocationService service, JobRecord job, int response) {
        setState(service, job, response);
    }

    public final void saveJob(JobRecord jobRecord) {
        TarisDatabaseHelper tarisDatabaseHelper = new TarisDatabaseHelper(this.context);
        tarisDatabaseHelper.saveRecordDirect(jobRecord);
        tarisDatabaseHelper.close();
    }

    public final void saveEntity(JobDetail jobDetail) {
        TarisDatabaseHelper tarisDatabaseHelper = new TarisDatabaseHelper(this.context);
        tarisDatabaseHelper.saveRecordDirect(jobDetail);
        tarisDatabaseHelper.close();
    }

    /**
     * Leaves context null, so buildComponent throws until context is set.
     */
    public JobStateManager() {
    }
}
