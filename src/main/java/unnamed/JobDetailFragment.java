/*
 * An abstract screen that shows one job's details. It reads settings on creation, binds the detail
 * rows and state widgets, and forwards each lifecycle event to the embedded map view when one is
 * present. Refreshes run as background JobDetailTask or LongValueTask jobs, started by UI refresh,
 * later resumes and service callbacks, and updateView then reloads the content, the state switcher
 * or the visibility of the timing rows. The shared job record is locked while its state is
 * checked.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import de.sellanix.Taris.BaseLibrary.Component.GoogleMapView;
import de.sellanix.Taris.BaseLibrary.Component.StateSwitcherLayout;
import de.sellanix.Taris.WorkflowLibrary.Activity.StateOverviewActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public abstract class JobDetailFragment extends BaseFragment {
	public JobDetailRowsView pageView;
	public StateSwitcherLayout statusSwitcher;
	public TextView statusText;
	public TextView timeText;
	public String[] detailOptions;
	public final JobRecord job;
	public GoogleMapView mapView;
	public SimpleDateFormat sdf;
	/**
	 * Starts true, and onResume skips its refresh while the flag stays true.
	 */
	public boolean firstResume;
	public boolean dataLoadRequested;
	public Bundle savedState;
	public boolean dataNeedsUpdate;
	public boolean showActionPanel;
	public final boolean isPreview;
	/**
	 * Filled with service value 2 when refreshJobState finds the job in state 14.
	 */
	public long lastRefreshTime;
	public boolean hasSwitcher;
	public boolean isReadOnly;

	public JobDetailFragment(JobRecord jobRecord, boolean isPreview) {
		super();
		this.job = jobRecord;
		this.isPreview = isPreview;
		this.firstResume = true;
		this.dataLoadRequested = false;
		this.lastRefreshTime = 0;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	this.savedState = savedInstanceState;
    	// Settings are read here, so detailOptions and showActionPanel are set before loadContent
    	// uses them.
    	readConfig(hostActivity.taxiContext);
    }

	@Override
    public void onResume() {
    	super.onResume();
    	// The map view stays null until updateView reloads content and takes it from pageView,
    	// which is why every lifecycle forward checks for null.
    	if (mapView != null)
    		mapView.onResume();
    	
    	updateTitle();

		// The title updates on every resume, but the refresh below only runs once firstResume is
		// false.
		if (firstResume)
			return;
    	
    	if (isPreview) {
    		// dejarlo refrescar todo
    		updateView(false, true, false, false);
    	} else {
    		// refrescar si fuera necesario
    		StringUtils.runInBackground(new JobDetailTask(this, 1), tag, "checkJobOnResume");
    	}
	}

    @Override
    public final void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);

    	if (mapView != null)
    		mapView.onSaveInstanceState(outState);
    }

    @Override
    public final void onPause() {
    	if (mapView != null)
    		mapView.onPause();
    	super.onPause();
    }

    @Override
    public final void onDestroy() {
    	if (mapView != null)
    		mapView.onDestroy();
    	super.onDestroy();
    }

    @Override
    public final void onLowMemory() {
    	super.onLowMemory();
    	
    	if (mapView != null)
    		mapView.onLowMemory();
    }

    @Override
    public final void onStart() {
    	super.onStart();
    	
    	if (mapView != null)
    		mapView.onStart();
    }

    @Override
    public final void onStop() {
    	super.onStop();
    	
    	if (mapView != null)
    		mapView.onStop();
    }

	@Override
	public final int getLayoutId() {
		return R.layout.page_job_details;
	}

	@Override
	public final int getTitleId() {
		return 0;
	}

	@Override
	public final void setupViews(View view) {
		hasSwitcher = (statusSwitcher != null) && !isPreview;
		pageView = (JobDetailRowsView) view.findViewById(R.id.job_part_detail);
		pageView.setSavedInstanceState(savedState);
		statusSwitcher = (StateSwitcherLayout) view.findViewById(R.id.layout_switcher_state);
		statusText = (TextView) view.findViewById(R.id.part_job_state_current);
		timeText = (TextView) view.findViewById(R.id.part_job_state_time_text);
		// Using UTC keeps the formatted hours, minutes and seconds independent of the device's
		// time zone.
		sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	@Override
	public final void onUiRefresh() {
		// A preview shows the not-added dialog, and the load task still runs afterwards.
		if (isPreview)
			hostListener.lifecycleHelper.showDialog(R.string.job_not_added, true);
		
    	StringUtils.runInBackground(new JobDetailTask(this, 0), tag, "onServiceConnected");
	}

	@Override
	public final void onRequestResult(int propId) {
		// Each callback id starts its own task: 27 starts kind 2, 31 starts kind 3, and 8 passes
		// the job's current state id to a LongValueTask. Other ids are ignored.
		switch (propId) {
			case 27:
				StringUtils.runInBackground(new JobDetailTask(this, 2), tag, "onServiceCallback - Hired");
				break;
			case 31:
				StringUtils.runInBackground(new JobDetailTask(this, 3), tag, "onServiceCallback - GetJobByIDRecived");
				break;
			case 8:
				final long id = this.job.userJobStateChronicId;
				StringUtils.runInBackground(new LongValueTask(this, id, 2), tag, "onServiceCallback - JobStateChronicChanged");
				break;
		}
	}

	/**
	 * The listeners and validators are told apart only by their integer kind. The last argument is
	 * false in preview mode.
	 */
	public void loadContent() {
		// cargar el fragmento con los detalles que le correspondan
		pageView.bindIfValid((ILocationService) hostListener.serviceBinder, job,
				new JobActionListener(this, 1),
				new JobActionValidator(this, 0),
				new JobActionListener(this, 2),
				new JobActionValidator(this, 1),
				null, new JobActionValidator(this, 2), null,
				new JobActionListener(this, 3),
				null, null, detailOptions, !isPreview);
	}

	public void readConfig(AppConfig config) {
		// The option string is split on semicolons, so "A;B" gives two entries.
		detailOptions = config.getString(R.string.letter_for_details, R.string.job_position_char).split(";");
		// In preview mode the action-panel flag is never read and keeps its default of false.
		if (!isPreview)
			showActionPanel = config.getBoolean(R.string.use_job_state_buttons, R.string.use_job_state_buttons_default);
	}

	public final void updateTitle() {
		// Jobs added by the driver get the new-job title. Both titles are formatted with the job
		// id.
		hostListener.setActionBarTitle(getString((job.isAddedByDriver() ? R.string.job_title_new : R.string.job_title), job.id));
	}

	public final void updateView(boolean close, boolean reloadContent, boolean reloadSwitcher, boolean updateTiming) {
		// Closing finishes the host and ignores the other flags.
		if (close) {
			hostListener.finish();
		} else {
    		if (reloadContent) {
    			loadContent();

    			// reasignar el mapa
    			mapView = pageView.getMapView();
        	}

        	if (reloadSwitcher)
        		restoreSwitcherState();

        	// actualizar el tiempo en estado
			if (job.userJobStateChronicId == 14) {
				if (updateTiming) {
					timeText.setVisibility(View.VISIBLE);
	    			statusText.setVisibility(View.VISIBLE);
				}
			} else {
	    		timeText.setVisibility(View.GONE);
    			statusText.setVisibility(View.GONE);
			}
		}
	}

	public final void restoreSwitcherState() {
		ArrayList<JobStateInfo> states = statusSwitcher.stateList;
		// Only an index above 0 is applied through the index map. Index 0 or below falls back to
		// setting the first listed state, and nothing happens if the list is empty.
		int idx = statusSwitcher.stateIndexMap.get(job.lastSequenceCustomStateId);
		if (idx > 0)
			statusSwitcher.setStateByIndex(idx);
		else
			if (!states.isEmpty())
				statusSwitcher.setState(states.get(0));
	}

	public final void openStateOverview() {
		// In read-only mode a warning toast appears instead of the state overview.
		if (isReadOnly)
			AppUtils.showToast(R.string.warn_not_in_touch_with_base);
		else {
			Intent i = new Intent(hostListener, StateOverviewActivity.class);
			i.putExtra("JobDetailID", job.id);
			i.putExtra("TitleID", R.string.title_state_update);
			startActivity(i);
		}
	}
	
	/**
	 * Runs under the job lock so that the tour check and the flag update see one consistent job.
	 * It returns true only when the job is not in a tour. Otherwise it sets dataNeedsUpdate to
	 * whether the service is bound and the job is in state 14, and returns false.
	 */
	public final boolean refreshJobState() throws RemoteException {
		synchronized (job) {
			long jobId = job.id;
			TarisDatabaseHelper dao = new TarisDatabaseHelper(hostListener);
			boolean inTour = dao.isJobInTour(job, jobId);
			// The database helper is closed right after the query, before the remote call that can
			// throw.
			dao.close();
			boolean matched = true;
			if (!inTour)
				return true;
			ILocationService svc = (ILocationService) hostListener.serviceBinder;
			if ((svc != null) && (job.userJobStateChronicId == 14)) {
				lastRefreshTime = svc.getValue(2);
			} else {
				matched = false;
			}
			dataNeedsUpdate = matched;
		}
		return false;
	}
}
