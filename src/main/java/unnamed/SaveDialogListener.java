package unnamed;

/**
 * The driver confirmed saving the edited job: mode 0 for a pick-up time in the past, 1 for one
 * in the future. As the customer search's source (mode 2) it takes the customer's job template
 * that the driver chose to use: its lead time, payment and job type go on the form's job and rows.
 */
public class SaveDialogListener implements RemoteTask, LocationTarget {
    public final JobEditor editor;
    public final int mode;

    public SaveDialogListener(JobEditor editor, int mode) {
        this.editor = editor;
        this.mode = mode;
    }

    @Override
    public void execute() {
        editor.save(mode);
    }

    @Override
    public void apply(Object value) {
        final JobDetail template = (JobDetail) value;
        final JobDetail detail = editor.job.jobDetailRecord;
        detail.leadTime = editor.count = template.leadTime;
        detail.paymentId = template.paymentId;
        editor.detailText = template.payment == null ? "" : template.payment.name;
        detail.jobTypeId = template.jobTypeId;
        editor.extraText = template.jobType == null ? "" : template.jobType.name;
    }
}
