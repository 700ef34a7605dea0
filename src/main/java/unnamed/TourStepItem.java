/*
 * A fragment showing one tour step in a detail table, titled with the tour name. onResume starts a
 * background check, and bindState applies a job state through the state manager, then finishes the
 * step through the host when TourSteps says its conditions are met.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import de.sellanix.Taris.WorkflowLibrary.Component.DetailTable.TourV2StepDetailTable;

import java.util.ArrayList;

public final class TourStepItem extends BaseFragment {
    public final TourStepRecord tour;
    public final long stepId;
    public final String tourName;
    public TourV2StepDetailTable detailTable;
    public ArrayList fields;

    @Override
    public final int getTitleId() {
        return 0;
    }

    public TourStepItem(long stepId, TourStepRecord tour, String tour_name) {
        super();
        this.tour = tour;
        this.stepId = stepId;
        this.tourName = tour_name;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_tour_step;
    }

    @Override
    public final void setupViews(View view) {
        detailTable = view.findViewById(R.id.detailTable);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // hostListener must already be set when the fragment resumes.
        hostListener.setTitle(tourName);
        StringUtils.runInBackground(new SoundQueue(16, this), tag, "checkTourOnResume");
    }

    public final void bindState(ILocationService locationService, JobStateManager stateManager, JobRecord job, Integer state) {
        stateManager.updateState(locationService, job, state);
        // state must be non-null as it is unboxed; state 8 also closes the job's package-price
        // trip and posts a JobStepTask, which is posted even if closing the trip fails, since that
        // failure is only logged.
        if (state.intValue() == 8) {
            try {
                locationService.closePackagePriceTrip(job.id);
            } catch (Exception e) {
                AppLog.error(tag, "setState", e);
            }
            final Context context = stateManager.context;
            final AppConfig jobConfig = AppContext.instance.appConfig;
            final JobStepTask stepsHandler = new JobStepTask(12, job, jobConfig, context, locationService, stateManager);
            AppConfig.post(stepsHandler);
        }
        final FragmentHostActivity hostListener = this.hostListener;
        // This check runs for every state, not only 8.
        if (TourSteps.shouldFinishStep(job.id, fields, tour)) {
            TourSteps.finishStep(hostListener, tour, stepId, true);
        }
    }
}
