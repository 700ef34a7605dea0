package unnamed;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * A tap on one summary row of the job form (index 0 header to 5 list); run as a task (index 6)
 * it hands the holder's finished work to the screen. The lead time (1) is typed in minutes; the
 * customer (2) is found by the contact search, which hands the chosen contact back (apply) and
 * refreshes the form once it has closed; the job type (3) and the payment (4) are chosen from the
 * job types and payments the app stores. Each goes on the form's job, which Save sends, and its
 * row shows it. The other rows' value text is selected for a look.
 */
public final class SummaryAction implements View.OnClickListener, Runnable, ActionHandler, ViewRefresher {
    public final MultiRoleHolder holder;
    public final int index;

    public SummaryAction(MultiRoleHolder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        final JobEditor page = (JobEditor) holder.secondary;
        final JobDetail detail = page.job.jobDetailRecord;
        switch (index) {
            case 1: {
                final EditText minutes = new EditText(page.activity);
                minutes.setInputType(InputType.TYPE_CLASS_NUMBER);
                new AlertDialog.Builder(page.activity).setTitle(R.string.JobForm_LeadTime).setView(minutes)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            detail.leadTime = page.count = (int) StringUtils.parseDouble(minutes.getText().toString());
                            page.countRow.setText(page.activity.getString(R.string.JobForm_LeadTimeMinutes, Integer.valueOf(page.count)));
                        })
                        .setNegativeButton(android.R.string.cancel, null).show();
                return;
            }
            case 2:
                page.activity.controller = this;
                page.activity.showFragment(new AddressSearchFragment(page.note, detail.contactId, this, new SaveDialogListener(page, 2)), "AddressSearchFragment");
                return;
            case 3:
            case 4: {
                final ArrayList records = AppConfig.getDatabase().query(index == 3 ? new JobType() : new SettingPayment(0L), "");
                final String[] names = new String[records.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = index == 3 ? ((JobType) records.get(i)).name : ((SettingPayment) records.get(i)).name;
                }
                new AlertDialog.Builder(page.activity).setTitle(index == 3 ? R.string.JobForm_JobType : R.string.JobForm_Payment)
                        .setItems(names, (dialog, which) -> {
                            final long id = ((DatabaseRecord) records.get(which)).id;
                            if (index == 3) {
                                detail.jobTypeId = id;
                                page.extraRow.setText(page.extraText = names[which]);
                            } else {
                                detail.paymentId = id;
                                page.detailRow.setText(page.detailText = names[which]);
                            }
                        }).show();
                return;
            }
            default:
                view.setSelected(!view.isSelected());
        }
    }

    /** The contact the customer search hands back: its name and id go on the form's job. */
    @Override
    public void apply(Object value, Object context) {
        final JobEditor page = (JobEditor) holder.secondary;
        page.job.jobDetailRecord.contactText = page.note = (String) value;
        page.job.jobDetailRecord.contactId = (Long) context;
    }

    /** The form's rows are filled again. */
    @Override
    public void refresh() {
        run();
    }

    @Override
    public void run() {
        holder.onTaskCompleted();
    }
}
