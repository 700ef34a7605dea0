package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * The job form of the direct ride order ("JobFragment"): the job being edited, whether it is the
 * return journey, and what the pickers and the contact lookup set on it before it is saved.
 */
public class JobEditor extends Fragment {
    public final String tag = "JobFragment";
    public JobRecord job;
    public boolean returnJourney;
    public FragmentHostActivity activity;
    public Context context;
    /** The detail lines (stops) of the job; saving needs at least one. */
    public final ArrayList details = new ArrayList();
    /** Shows the pickup time as "HH:mm dd.MM.yyyy": the header row's value, where it is typed. */
    public TextView dateField;
    public String paymentFunction;
    public String secondaryFunction;
    public String deviceId;
    public String targetKey;
    public Long targetId;
    public Integer helpId;
    public String name;
    public ArrayList selectedItems;
    /** The summary rows of the form, and what they show. */
    public TextView headerRow;
    public TextView countRow;
    public TextView noteRow;
    public TextView extraRow;
    public TextView detailRow;
    public TextView listRow;
    public boolean showList;
    public String primaryText;
    public String secondaryText;
    public int count;
    public String note;
    public final ArrayList items = new ArrayList();
    public String detailText;
    public String extraText;
    /** The steps view shows and adds to the detail lines themselves. */
    public ArrayList<DetailLine> steps = details;
    public de.sellanix.Taris.BaseLibrary.Component.StepsLayout stepView;
    /** Log tag of the continue button's action. */
    public String continueButton = "JobFragment";

    public JobEditor() {
    }

    /**
     * The job to edit, and whether the form is for its return journey: the form shows its stops
     * (the way back for the return journey: in reverse order) and its lead time, customer, job
     * type and payment, which Save sends.
     */
    public void setJob(JobRecord job, boolean returnJourney) {
        this.job = job;
        this.returnJourney = returnJourney;
        JobDetail detail = job.jobDetailRecord;
        if (detail != null) {
            details.addAll(detail.steps);
            if (returnJourney) {
                Collections.reverse(details);
            }
            count = detail.leadTime;
            note = detail.contactText;
            extraText = detail.jobType == null ? "" : detail.jobType.name;
            detailText = detail.payment == null ? "" : detail.payment.name;
        }
    }

    /**
     * Sends the form to the server through the service: the job's id (0 for a new job or its
     * return journey, which the service creates), the stops as the steps view's JSON (numbered from 1, empty ones left out), the pick-up time of dateField
     * in the records' date format, and the job detail's note, contact, options (ids joined by ";"),
     * lead time, fare, payment and job type (the form's note is the customer row's text, its
     * contact). mode: 0 for a pick-up time in the past, 1 for one in the future; both send the
     * time as entered.
     */
    public void save(int mode) {
        try {
            ILocationService service = (ILocationService) activity.serviceBinder;
            if (service == null) {
                return;
            }
            JobDetail detail = job == null ? null : job.jobDetailRecord;
            StringBuilder options = new StringBuilder();
            if (detail != null) {
                for (Object option : detail.options) {
                    if (options.length() > 0) {
                        options.append(';');
                    }
                    options.append(((Contact) option).id);
                }
            }
            Date pickUp = new SimpleDateFormat("HH:mm dd.MM.yyyy", Locale.getDefault()).parse(dateField.getText().toString());
            service.sendJobUpdateOrCreate(job == null || returnJourney ? 0L : job.id,
                    detail == null ? 0L : detail.contactId, detail == null ? "" : detail.contactText,
                    stepView.getJsonString(), new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(pickUp),
                    detail == null ? "" : detail.note, options.toString(), detail == null ? 0 : detail.leadTime,
                    detail == null ? 0d : detail.fare, detail == null ? 0L : detail.paymentId,
                    detail == null ? 0L : detail.jobTypeId, job == null ? "" : job.phone);
        } catch (Exception e) {
            AppLog.logError(tag, "save", e);
        }
    }

    /**
     * The form (fragment_job_form): MultiRoleHolder fills its summary rows and steps view and sets
     * its save button; the pick-up time starts at the job's, or now for a new job.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(de.sellanix.TarisMobile2.R.layout.fragment_job_form, container, false);
        stepView = root.findViewById(de.sellanix.TarisMobile2.R.id.jobFormSteps);
        Date pickUp = job == null ? new Date() : job.pickUpDate;
        if (job == null) {
            // A new ride: its rows set their values on a job of its own, which goes as a new job.
            job = new JobRecord();
            job.pickUpDate = pickUp;
            job.jobDetailRecord = new JobDetail();
        }
        primaryText = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(pickUp);
        secondaryText = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(pickUp);
        StringUtils.runSafely(new MultiRoleHolder(this, root, false, 0)::runTask, tag, "onCreateView");
        dateField = headerRow;
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof FragmentHostActivity) {
            this.activity = (FragmentHostActivity) context;
        }
    }
}
