/*
 * Routes a list-row click to one of nine branches, chosen by the kind given at construction; each
 * branch casts target to the screen or adapter that owns the list. Depending on kind, a click
 * opens a detail screen through an Intent, queues a background task behind a loading dialog, asks
 * for a note in a dialog, or moves the map focus. Most branches read the clicked item from the
 * owner's adapter by position and return without acting when that item is null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.android.gms.maps.model.LatLng;

import de.sellanix.Taris.DriverLibrary.Activity.CoDriverDetailActivity;
import de.sellanix.Taris.DriverLibrary.Activity.CoDriverOverviewActivity;
import de.sellanix.Taris.DriverLibrary.Activity.JobFilesOverviewActivity;
import de.sellanix.Taris.DriverLibrary.Activity.JobPoolActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.AreaOverviewActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobAlertActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobDetailActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobOverviewActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.MapOverviewActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.TourV2DetailActivity;

public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    /**
     * Selects the branch in onItemClick. Values 0 to 7 each have their own case, and any other
     * value is handled as a JobListFragment click.
     */
    public final int kind;
    /**
     * Owner of the clicked list. Its runtime type must match the cast made by the branch for kind,
     * or the click throws ClassCastException.
     */
    public final Object target;

    public ItemClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Default detail screen. Only branch 6 swaps it for TourV2DetailActivity, and the default
        // branch passes it on unchanged.
        Class<?> cls = JobDetailActivity.class;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                AreaOverviewActivity owner = (AreaOverviewActivity) obj;
                RowHolder holder = (RowHolder) owner.areaAdapter.rowType.cast(view.getTag());
                // Clicks on rows whose content is hidden, or made
                // while no service is bound, are ignored.
                if (holder.contentView.getVisibility() != View.VISIBLE || owner.serviceBinder == null) {
                    return;
                }
                // The loading dialog is shown first; then the area selection for the clicked
                // position is queued on a background thread.
                owner.lifecycleHelper.showDialog(R.string.msg_LoadingAreaGroup, true);
                StringUtils.runInBackground(new AreaSelectTask(position, 0, owner), owner.logTag, "setOnItemClickListener");
                return;
            case 1:
                ListPageFragment owner2 = (ListPageFragment) obj;
                // The clicked record is stored on the fragment and then sent to the host's detail
                // screen in the Intent under "Job". There is no null check on this branch.
                owner2.pageAdapter = (JobRecord) owner2.listAdapter.items.get(position);
                // hostListener must be a JobPoolActivity here. Any exception while building or
                // starting the Intent is logged and the click is dropped.
                JobPoolActivity host = (JobPoolActivity) owner2.hostListener;
                JobRecord item = owner2.pageAdapter;
                try {
                    Intent intent = new Intent(host, (Class<?>) host.getDetailClass());
                    intent.putExtra("Job", item);
                    host.startActivity(intent);
                    return;
                } catch (Exception e) {
                    AppLog.error(host.logTag, "showJobDetail", e);
                    return;
                }
            case 2:
                AddressSearchFragment owner3 = (AddressSearchFragment) obj;
                AddressItem item2 = (AddressItem) owner3.resultAdapter.getItem(position);
                if (item2 == null) {
                    return;
                }
                // Mode 0 asks for a note before going on. Any other mode commits either at once or
                // after a positioning request.
                switch (owner3.mode) {
                    case 0:
                        try {
                            // A non-numeric item id throws NumberFormatException here; the outer
                            // catch logs it, and no dialog appears.
                            owner3.jobId = Long.parseLong(item2.id);
                            owner3.query = item2.text;
                            AlertDialogBuilder alertDialogBuilderCreate = new AlertDialogBuilder((Context) owner3.hostListener);
                            AlertDialogParams alertDialogParams = alertDialogBuilderCreate.params;
                            View dialogView = owner3.getLayoutInflater().inflate(R.layout.address_search_add_note, owner3.resultList, false);
                            alertDialogParams.view = dialogView;
                            alertDialogParams.checkedItem = 0;
                            EditText editText = (EditText) dialogView.findViewById(R.id.addrSearch_note_editText);
                            // The pattern given to the filter matches a digit 1 to 9 followed by
                            // up to six spaces, digits or letters, seven characters at most. For
                            // example "3 B" matches and "0A" does not.
                            editText.setFilters(new InputFilter[]{new DecimalInputFilter("^([1-9]{1}[\\s0-9a-zA-Z]{0,6})$", 2, (byte) 0)});
                            // Pressing OK hands the fragment and this EditText to
                            // NoteDialogClickListener.
                            NoteDialogClickListener noteDialogClickListener = new NoteDialogClickListener(owner3, editText);
                            alertDialogParams.positiveButtonText = alertDialogParams.context.getText(android.R.string.ok);
                            alertDialogParams.positiveButtonListener = noteDialogClickListener;
                            AppAlertDialog alertDialog2Create = alertDialogBuilderCreate.create();
                            Window window = alertDialog2Create.getWindow();
                            if (window != null) {
                                // The keyboard opens with the note dialog.
                                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                            }
                            // The dialog is shown through the host's dialog manager under this
                            // tag, not by calling show on it.
                            owner3.hostListener.loadingDialogManager.showDialog(alertDialog2Create, "AddressSearchFragment.itemSelected", null, null);
                            return;
                        } catch (Exception e2) {
                            AppLog.error(owner3.tag, "itemSelected", e2);
                            return;
                        }
                    default:
                        String tag = owner3.tag;
                        try {
                            // Unlike mode 0, a bad id is caught on its own and ends the click
                            // before query is changed.
                            owner3.jobId = Long.parseLong(item2.id);
                        } catch (NumberFormatException e5) {
                            AppLog.error(tag, "itemSelected", e5);
                            return;
                        }
                        owner3.query = item2.text;
                        // A positioning request is sent only when a source is set, a service is
                        // bound and the flag below is true. In every other case, and after any
                        // exception caught while requesting, the selection is committed at once.
                        if ((LocationTarget) owner3.source != null) {
                            try {
                                ServiceStateManager serviceStateManager = owner3.hostListener.lifecycleHelper;
                                // While the host's lifecycle helper already shows a dialog, the
                                // click is dropped and nothing is committed.
                                if (serviceStateManager.isDialogShowing()) {
                                    return;
                                }
                                ILocationService iLocationService = (ILocationService) owner3.hostListener.serviceBinder;
                                if (iLocationService != null) {
                                    TokenRequester versionFlag = AppContext.instance.tokenRequester;
                                    // The stored value is passed as the fallback and the result is
                                    // written back, so the last value read becomes the next
                                    // default.
                                    Boolean flag = versionFlag.getBoolean("21.04.26", (Boolean) versionFlag.value);
                                    versionFlag.value = flag;
                                    if (flag) {
                                        serviceStateManager.showDialog(R.string.msg_ContactingServerForPositioning, false);
                                        // The progress dialog goes up before the request task is
                                        // queued. This path returns without calling
                                        // commitAndFinish.
                                        StringUtils.runInBackground(new ContactJobTemplateTask(owner3, iLocationService, serviceStateManager, 2), tag, "sendGetJobTemplateByContact");
                                        return;
                                    }
                                }
                            } catch (Exception e3) {
                                AppLog.error(tag, "itemSelected", e3);
                            }
                        }
                        owner3.commitAndFinish();
                        return;
                }
            case 3:
                CoDriverOverviewActivity owner4 = (CoDriverOverviewActivity) obj;
                CoDriverItem coDriverItem = (CoDriverItem) owner4.adapter.getItem(position);
                if (coDriverItem == null) {
                    return;
                }
                // The overview closes right after starting the detail screen, so going back skips
                // it.
                Intent intent2 = new Intent(adapterView.getContext(), (Class<?>) CoDriverDetailActivity.class);
                intent2.putExtra("Name", coDriverItem.name);
                // breakBeginDate must be non-null here, or getTime throws NullPointerException.
                intent2.putExtra("BreakBeginDate", coDriverItem.breakBeginDate.getTime());
                intent2.putExtra("ShiftID", coDriverItem.shiftId);
                owner4.startActivity(intent2);
                owner4.finish();
                return;
            case 4:
                TypedAdapter typedAdapter = (TypedAdapter) obj;
                // In this branch target is an adapter whose delegate is the alert screen. The job
                // at position is handed, without a null check, to a background TaskRunner created
                // with 7 as its first argument.
                JobAlertActivity alertActivity = (JobAlertActivity) typedAdapter.delegate;
                JobRecord alertJob = (JobRecord) alertActivity.alertAdapter.getItem(position);
                StringUtils.runInBackground(new TaskRunner(7, typedAdapter, alertJob), alertActivity.logTag, "JobItem - click");
                return;
            case 5:
                JobFilesOverviewActivity owner5 = (JobFilesOverviewActivity) obj;
                FileRecord fileRecord = (FileRecord) owner5.adapter.getItem(position);
                if (fileRecord == null) {
                    return;
                }
                // The loading dialog is shown before the file request is queued in the background.
                owner5.lifecycleHelper.showDialog(R.string.msg_LoadingJobFile, true);
                StringUtils.runInBackground(new TaskRunner(12, owner5, fileRecord), owner5.logTag, "sendGetFileData");
                return;
            case 6:
                JobOverviewActivity owner6 = (JobOverviewActivity) obj;
                JobRecord job = (JobRecord) owner6.jobAdapter.getItem(position);
                if (job == null) {
                    return;
                }
                // Pending jobs open the tour detail screen with tourId, and other jobs open the
                // job detail screen with id; both use the "JobDetailID" extra. For example, a
                // pending job with id 5 and tourId 9 opens TourV2DetailActivity with 9.
                long detailId = job.id;
                if (job.isPending) {
                    cls = TourV2DetailActivity.class;
                    detailId = job.tourId;
                }
                owner6.startActivity(new Intent(owner6, cls).putExtra("JobDetailID", detailId));
                return;
            case 7:
                MapOverviewActivity owner7 = (MapOverviewActivity) obj;
                MapItem mapItem = (MapItem) owner7.listAdapter.getItem(position);
                if (mapItem == null) {
                    return;
                }
                // The overview refreshes before the map focus changes.
                owner7.refresh();
                MapFocusController mapHelper = owner7.mapFragment;
                long addressId = mapItem.address.id;
                try {
                    // Address id 0 clears the focus and shows all markers with zoom set to 17. Any
                    // other id focuses its stored marker at zoom 17 and moves the camera there. An
                    // id with no stored position changes nothing.
                    if (addressId == 0L) {
                        mapHelper.zoom = 17;
                        mapHelper.focusId = 0L;
                        mapHelper.updateFocus(true);
                        mapHelper.showAllMarkers();
                    } else {
                        LatLng markerPosition = (LatLng) mapHelper.markerPositions.get(addressId);
                        if (markerPosition != null) {
                            mapHelper.focusId = addressId;
                            mapHelper.focusPosition = markerPosition;
                            mapHelper.zoom = 17;
                            mapHelper.updateFocus(true);
                            mapHelper.mapController.applyCameraUpdate(MapCameraHelper.newLatLngZoom(mapHelper.focusPosition, mapHelper.zoom));
                        }
                    }
                } catch (Exception e4) {
                    // A failure while changing focus is logged under the map fragment's tag and
                    // the click ends.
                    AppLog.error(mapHelper.tag, "setFocus", e4);
                }
                return;
            default:
                // Every kind other than 0 to 7 lands here. The clicked item is cast to
                // TaximeterEvent and opened with JobDetailActivity and false as the last argument.
                JobListFragment owner8 = (JobListFragment) obj;
                owner8.startJobDetail(cls, (TaximeterEvent) owner8.adapter.getItem(position), false);
                return;
        }
    }
}
