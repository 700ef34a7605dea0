/*
 * For one step of a tour, lists every job whose step at the same index is at the same location as
 * that step, each with its notice, options, details and action buttons. The service title and
 * separator are added once, before the first matching job, so a step without matching jobs adds
 * nothing. The buttons depend on whether the step is the first one (index 0) and on the job's
 * userJobStateChronicId. The cancel handler is used only by the notice row, and the collect
 * handler by all buttons.
 */
package de.sellanix.Taris.WorkflowLibrary.Component.DetailTable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import de.sellanix.Taris.WorkflowLibrary.Component.DeactivatableButton;
import de.sellanix.Taris.WorkflowLibrary.R;

import java.util.ArrayList;

import unnamed.ActionListener;
import unnamed.AppContext;
import unnamed.AppUtils;
import unnamed.ButtonListener;
import unnamed.DetailLine;
import unnamed.JobDetail;
import unnamed.JobDetailActions;
import unnamed.JobRecord;
import unnamed.LabelListener;
import unnamed.RowContainerView;
import unnamed.TourStepRecord;

public class TourV2StepDetailTable extends RowContainerView {
    public static final int NONE = 0;

    public TourV2StepDetailTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void addStepRows(boolean accepted,
                               int title,
                               TourStepRecord step,
                               ArrayList<JobRecord> jobRecords,
                               int index,
                               JobDetailActions cancel,
                               JobDetailActions collect) {
        LayoutInflater inflater = this.inflater;
        boolean boServiceTitle = true;

        for (JobRecord jobRecord : jobRecords) {
            JobDetail jobDetailRecord = jobRecord.jobDetailRecord;
            // index selects the same step position in every job's step list, so each list needs at
            // least index + 1 entries.
            DetailLine stepDetails = (DetailLine) jobDetailRecord.steps.get(index);

            if (stepDetails.sameLocationAs(step)) {
                if (boServiceTitle) {
                    addSeparator();
                    TableRow serviceTitle = (TableRow) inflater.inflate(R.layout.detail_service_title, this, false);

                    ((TextView) serviceTitle.findViewById(R.id.serviceTitleLabel)).setText(title);
                    addView(serviceTitle);

                    boServiceTitle = false;
                }

                String contactText = jobDetailRecord.contactText;
                Resources resources = this.resources;
                String contactInfoLabel = resources.getString(R.string.rowTitleNotice);
                // A null or empty contactText is replaced by the no-additional-info text, so the
                // notice row is added for every matching job.
                String contactInfoText = AppUtils.isNullOrEmpty(contactText) ? resources.getString(R.string.detailTableNoAdditionalInfos) : contactText;

                addClickableRow(contactInfoLabel, contactInfoText, new LabelListener(0, cancel, jobRecord));

                addOptions(jobDetailRecord);

                View notesRow = addRow(resources.getString(R.string.rowTitleDetails), jobDetailRecord.note);

                if (notesRow != null) {
                    ((TextView) notesRow.findViewById(R.id.JobDetailTextRow_TextView_Value)).setTypeface(null, Typeface.ITALIC);
                }

                // Acceptance and Cancellation Buttons
                View buttonRow = inflater.inflate(R.layout.detail_accept_cancel_line, this, false);
                // cancelButton is the okButton view and acceptButton is the cancelButton view.
                // Both get their background color before any setEnabled call, because
                // DeactivatableButton restores that color when re-enabled.
                DeactivatableButton cancelButton = (DeactivatableButton) buttonRow.findViewById(R.id.okButton);

                cancelButton.setBackgroundColor("#ABD25E");

                DeactivatableButton acceptButton = (DeactivatableButton) buttonRow.findViewById(R.id.cancelButton);

                acceptButton.setBackgroundColor("#F1594A");

                boolean firstStep = index == NONE;

                // On the first step both buttons get a ButtonListener on collect that also holds
                // the other button (0 for cancelButton, 1 for acceptButton). States 7 and 8
                // disable cancelButton, 8 and 9 also hide acceptButton, 9 shows the status item's
                // text, and 11 disables acceptButton. Any other state leaves both buttons as
                // inflated.
                if (firstStep) {
                    if (accepted) {
                        cancelButton.setText(R.string.jobCancel);
                    }

                    cancelButton.setOnClickListener(new ButtonListener(collect, cancelButton, jobRecord, acceptButton, 0));

                    ButtonListener cancelListener1 = new ButtonListener(collect, acceptButton, jobRecord, cancelButton, 1);

                    acceptButton.setOnClickListener(cancelListener1);

                    switch (jobRecord.userJobStateChronicId) {
                        case 7:
                            cancelButton.setEnabled(false);
                            break;

                        case 8:
                            cancelButton.setEnabled(false);
                            acceptButton.setVisibility(GONE);
                            break;

                        case 9:
                            cancelButton.setText(AppContext.application.stateManager.getStatusItem(9).getDisplayText());
                            cancelButton.setEnabled(false);
                            acceptButton.setVisibility(GONE);
                            break;

                        case 11:
                            acceptButton.setEnabled(false);
                            break;
                    }
                } else {
                    // On later steps, state 11 hides cancelButton and disables acceptButton, while
                    // state 9 and states up to 4 show a fixed, disabled text. Any other state gets
                    // an ActionListener. For example, state 8 at index 2 ends with acceptButton
                    // hidden, the boarding or non-boarding text, the listener set and the button
                    // disabled.
                    int jobState = jobRecord.userJobStateChronicId;

                    if (jobState == 11) {
                        cancelButton.setVisibility(GONE);
                        acceptButton.setEnabled(false);
                    } else if (jobState == 9) {
                        cancelButton.setText(AppContext.application.stateManager.getStatusItem(9).getDisplayText());
                        cancelButton.setEnabled(false);
                        acceptButton.setVisibility(GONE);
                    } else if (jobState <= 4) {
                        cancelButton.setText(accepted ? R.string.nonBoarded : R.string.boarded);
                        cancelButton.setEnabled(false);
                        acceptButton.setVisibility(GONE);
                    } else {
                        acceptButton.setVisibility(GONE);
                        cancelButton.setText(accepted ? R.string.setNonBoarding : R.string.boarding);
                        cancelButton.setOnClickListener(new ActionListener(collect, cancelButton, jobRecord, 5));

                        if (jobRecord.userJobStateChronicId == 8) {
                            cancelButton.setEnabled(false);
                        }
                    }
                }

                addView(buttonRow);
            }
        }
    }
}
