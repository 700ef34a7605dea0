/*
 * Base screen for one step of finishing a job. initState loads the job named by the launch
 * intent's JobDetailID. Leaving the screen goes either through startNext or startWithStep, which
 * open the next screen for the step, or through finish, which only sets a flag and posts a task;
 * the static helpers let such tasks reach the private super calls. nextStepPending, finishing and
 * handled are flags shared between these paths. Service setup is split: onServiceReady hands off
 * to a background task, and superOnServiceConnected later runs the superclass hook, onCleanup and
 * onPrepareDone together.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;

import java.util.Locale;

public abstract class JobFinishingStepActivity extends RadioOptionPanel {
    public static final int NO_RESULT_CODE = 0;
    public JobRecord currentStep;
    public boolean finishing;
    public boolean guardEnabled;
    public boolean nextStepPending;
    public boolean busy;
    public boolean handled;
    public JobStateManager stateManager;
    public final int titleResId2;

    /**
     * i is both the title resource passed up to the superclass and titleResId2, which the German
     * cancel note uses later; handled starts false by default.
     */
    public JobFinishingStepActivity(int i, int resourceId) {
        super(i, resourceId);
        this.titleResId2 = i;
        this.finishing = false;
        this.busy = false;
        this.guardEnabled = false;
        this.nextStepPending = false;
    }

    /**
     * Queues a JobStepTask for the step given by the NextStep extra, falling back to the job's
     * current finishing step. It does so only while a JobDetailID start has left nextStepPending
     * set and the service is bound; the screen finishes either way.
     */
    public static void finishWithNextStep(JobFinishingStepActivity activity) {
        if (activity.nextStepPending && activity.serviceBinder != null) {
            int intExtra = activity.launchIntent.getIntExtra("NextStep", activity.currentStep.currentJobFinishingStep);
            JobRecord jobRecord = activity.currentStep;
            AppConfig t = activity.taxiContext;
            AppConfig.runAsync(new JobStepTask(intExtra, jobRecord, t, activity, (ILocationService) activity.serviceBinder, activity.updateTimer));
        }
        activity.superFinish();
    }

    public static void finishCancelled(JobFinishingStepActivity activity) {
        // Without a step there is no job to note the cancel on; the screen just closes.
        if (activity.serviceBinder != null && activity.currentStep != null) {
            JobRecord jobRecord = activity.currentStep;
            AppConfig appConfig = activity.taxiContext;
            int i = activity.titleResId2;
            StringBuilder sb = new StringBuilder("Die ");
            // The cancel note is always written in German.
            final Configuration configuration = new Configuration(appConfig.resources.getConfiguration());
            configuration.setLocale(new Locale("de"));
            sb.append(appConfig.context.createConfigurationContext(configuration).getResources().getString(i));
            sb.append("-Erfassung wurde abgebrochen\n");
            // The note replaces any earlier driverNoteAddition: a title string T gives "Die
            // T-Erfassung wurde abgebrochen" followed by a newline.
            jobRecord.driverNoteAddition = sb.toString();
            AppConfig.runAsync(new ChangeTask(9, activity));
        }
        activity.superFinish();
    }

    public static void finishIfAllowed(JobFinishingStepActivity activity) {
        // Stays open while the step's job is still stored, and always without a step.
        if (activity.currentStep != null && activity.updateTimer.isJobNotFound(activity.currentStep.id)) {
            activity.superFinish();
        }
    }

    public static void finishDirectly(JobFinishingStepActivity activity) {
        activity.superFinish();
    }

    public static void callSuperServiceConnected(JobFinishingStepActivity activity) {
        activity.superOnServiceConnected();
    }

    /** The step's job, by the JobDetailID its caller sends; finishing then goes on to the next step. */
    @Override
    public void initState() {
        super.initState();
        if (this.launchIntent.hasExtra("JobDetailID")) {
            this.currentStep = this.updateTimer.getJob(this.launchIntent.getLongExtra("JobDetailID", 0L));
            this.nextStepPending = true;
        }
    }

    @Override
    public final boolean allowsBackNavigation() {
        // Back navigation is ignored unless guardEnabled is set; the screen's back step decides
        // then.
        return this.guardEnabled && handleBack();
    }

    /** The screen's own back step, asked only while guardEnabled is set. */
    public boolean handleBack() {
        return super.allowsBackNavigation();
    }

    @Override
    public final void switchActivity(Class cls) {
        startNext(cls, null);
    }

    public final int getContainerId() {
        return R.id.activityContainer;
    }

    public void onDataLoaded(Object arg) {
    }

    /**
     * Returns false only on the first call and true afterwards, so a caller can act just once.
     */
    public final boolean markOnce() {
        if (this.handled) {
            return true;
        }
        this.handled = true;
        return false;
    }

    public abstract void onPrepare() throws RemoteException;

    public abstract void onCleanup();

    public final void startWithStep(Class<?> target, int stepId, Bundle extras) {
        // Cleared first so that finishWithNextStep no longer queues a JobStepTask for the step
        // this start already hands on.
        this.nextStepPending = false;
        JobRecord step = this.currentStep;
        // Without a step, the target opens through the superclass, the extras are dropped and this
        // screen is not finished here.
        if (step == null) {
            super.switchActivity(target);
            return;
        }
        Curve25519Utils.startFareActivity(this, step, target, stepId, extras);
        finish();
    }

    public final void startNext(Class<?> target, Bundle extras) {
        // Without a current step the step id is not used; startWithStep opens the target directly.
        int nextStep = this.currentStep == null ? 0 : this.launchIntent.getIntExtra("NextStep", this.currentStep.currentJobFinishingStep);
        startWithStep(target, nextStep, extras);
    }

    @Override
    public void finish() {
        // Repeated calls, and calls after markFinishing, are ignored; the posted action decides
        // how the screen actually closes.
        if (this.finishing) {
            return;
        }
        this.finishing = true;
        StringUtils.post(new CaptureActivityAction(this, 0), this.logTag, "finish");
    }

    private void superFinish() {
        super.finish();
    }

    private void superOnServiceConnected() {
        // The superclass hook runs first, then onCleanup, then onPrepareDone, all on whatever
        // thread calls this.
        super.onServiceReady();
        onCleanup();
        onPrepareDone();
    }

    /** Runs on the UI thread once the service is bound and onPrepare has run. */
    public void onPrepareDone() {
    }

    public final void finishImmediately() {
        // Skips the finishing flag and the posted action and closes at once; later markOnce calls
        // return true.
        this.handled = true;
        superFinish();
    }

    @Override
    public final boolean onKeyLongPress(int i, KeyEvent keyEvent) {
        // Consuming every long press keeps the default long-press handling from running.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        StringUtils.post(new CaptureActivityAction(this, 1), this.logTag, "onResume");
    }

    @Override
    public final void onServiceReady() {
        // Runs off the UI thread. super.onServiceReady is reached only via
        // callSuperServiceConnected.
        StringUtils.runInBackground(new ActivityHolder(16, this), this.logTag, "onServiceConnected");
    }

    public final void markFinishing() {
        this.finishing = true;
    }

    @Override
    public void onServiceCallback(int i) {
        switch (i) {
            case 37:
                StringUtils.post(new CaptureActivityAction(this, 2), this.logTag, "finishJob");
                break;
            case 51:
                // Callback 51 recreates the screen: it closes and starts again from the same
                // launch intent, so initState reloads the step.
                superFinish();
                startActivity(this.launchIntent);
                break;
            default:
                super.onServiceCallback(i);
                break;
        }
    }
}
