/*
 * Binds job records into list rows in two layouts chosen by variant. Variant 1 shows the job id, a
 * time line, the first step's short text and the note. Every other value shows a coloured state
 * label, the time line, the first and last steps, and the note. createHolder and bindItem delegate
 * to buildHolder and bindRow, which each switch on variant again, so the holder fields a row reads
 * match the ones filled for its variant. The time text comes from bindDateAndCount, and the state
 * label from bindState via the app's state manager.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class JobItemAdapter extends ClassArrayAdapter {
    public final int variant;
    /**
     * Three spaces separate time and date in the shown text; one formatter instance is reused for
     * every row of this adapter.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm   dd.MM.yyyy", Locale.getDefault());

    public JobItemAdapter(Context context, int layoutID, int variant) {
        super(context, layoutID, JobItemHolder.class);
        this.variant = variant;
    }

    @Override
    public Object createHolder(View view) {
        // Both cases call buildHolder, which does the real switch on variant.
        switch (variant) {
            case 1:
                return buildHolder(view);
            default:
                return buildHolder(view);
        }
    }

    @Override
    public void bindItem(Object holder, Object item) {
        switch (variant) {
            case 1:
                bindRow((JobItemHolder) holder, (JobRecord) item);
                break;
            default:
                bindRow((JobItemHolder) holder, (JobRecord) item);
                break;
        }
    }

    public JobItemHolder buildHolder(View view) {

        switch (variant) {
            case 1: {
                final JobItemHolder jobItemHolder = new JobItemHolder();
                // Variant 1 holders leave stateView and destinationView null, and bindRow never
                // reads them for this variant.
                jobItemHolder.jobIdView = view.findViewById(R.id.job_id);
                // dateView is found under R.id.distance and infoView under R.id.date_value, so row
                // layouts must provide those ids.
                jobItemHolder.dateView = view.findViewById(R.id.distance);
                jobItemHolder.startView = view.findViewById(R.id.start_value);
                jobItemHolder.infoView = view.findViewById(R.id.date_value);
                return jobItemHolder;
            }
            default: {
                final JobItemHolder jobItemHolder = new JobItemHolder();
                jobItemHolder.stateView = view.findViewById(R.id.state);
                jobItemHolder.dateView = view.findViewById(R.id.distance);
                jobItemHolder.startView = view.findViewById(R.id.start_value);
                jobItemHolder.destinationView = view.findViewById(R.id.dest_value);
                jobItemHolder.infoView = view.findViewById(R.id.date_value);
                return jobItemHolder;
            }
        }

    }

    public void bindState(TextView viewState, JobRecord job) {

        // Label text, text colour and background colour all come from the status item for the
        // job's userJobStateChronicId.
        final JobStateInfo stateInfo = AppContext.app.stateManager.getStatusItem(job.userJobStateChronicId);
        viewState.setText(stateInfo.getName());
        viewState.setTextColor(stateInfo.textColor);
        CommonUtils.applyBackgroundColor(viewState, stateInfo.backgroundColor);

    }

    public void bindDateAndCount(JobItemHolder jobItemHolder, JobRecord job, JobDetail detail) {
        switch (variant) {
            // Variant 0 shows only the formatted pickUpDate; every other variant, 1 included,
            // appends a lead-time suffix.
            case 0:
                jobItemHolder.dateView.setText(dateFormat.format(job.pickUpDate));
                break;
            default: {
                String infoText;
                // A non-zero leadTime is formatted by MessageFormatter into a builder that already
                // holds "(-", with ")" passed as closing text. A zero leadTime leaves the suffix
                // empty, so the text becomes the date plus a trailing space.
                if (detail.leadTime != 0) {
                    StringBuilder str = new StringBuilder();
                    str.append("(-");
                    infoText = MessageFormatter.format(detail.leadTime, ")", str);
                } else {
                    infoText = "";
                }
                jobItemHolder.dateView.setText(String.format(Locale.getDefault(), "%s %s", dateFormat.format(job.pickUpDate), infoText));
            }
            break;
        }
    }

    public void bindRow(JobItemHolder jobItemHolder, JobRecord job) {
        switch (variant) {
            case 1: {
                jobItemHolder.jobIdView.setText(String.valueOf(job.id));
                final JobDetail detail = job.jobDetailRecord;
                // Without a jobDetailRecord, only the job id is set, and the date, start and note
                // views are left as they were.
                if (detail != null) {
                    bindDateAndCount(jobItemHolder, job, detail);
                    final ArrayList<DetailLine> detailLines = detail.steps;
                    if (!detailLines.isEmpty()) {
                        final DetailLine startLine = detailLines.get(0);
                        jobItemHolder.startView.setText(startLine.getShortText());
                    } else {
                        jobItemHolder.startView.setText("");
                    }

                    final TextView viewDis = jobItemHolder.infoView;
                    if (viewDis != null) {
                        viewDis.setText(detail.note);
                    }
                }
                break;
            }
            default: {
                bindState(jobItemHolder.stateView, job);
                final JobDetail detail = job.jobDetailRecord;
                if (detail != null) {
                    bindDateAndCount(jobItemHolder, job, detail);
                    final ArrayList<DetailLine> detailLines = detail.steps;
                    if (!detailLines.isEmpty()) {
                        final DetailLine startLine = detailLines.get(0);
                        // This layout uses the first step's full toString text, where variant 1
                        // uses getShortText.
                        jobItemHolder.startView.setText(startLine.toString());
                    } else {
                        jobItemHolder.startView.setText("");
                    }
                    final TextView viewDest = jobItemHolder.destinationView;
                    if (viewDest != null) {
                        String destText = "";
                        // The last step is shown as destination only when there are at least two
                        // steps; a single step appears as start only, with an empty destination.
                        if (detailLines.size() > 1) {
                            final DetailLine destPoint = detailLines.get(detailLines.size() - 1);
                            destText = destPoint.toString();
                        }
                        viewDest.setText(destText);
                        // The note is written only inside the destinationView check, so a layout
                        // without a destination view gets no note from this method.
                        jobItemHolder.infoView.setText(detail.note);

                    }
                }
                break;
            }
        }
    }

}
