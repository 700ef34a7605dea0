package unnamed;

/**
 * The continue action of the job form: it goes on as the form's save button does, asking the
 * driver to confirm saving the job.
 */
public class SummaryTask implements RemoteTask {
    public final JobEditor page;
    public final int kind;

    public SummaryTask(JobEditor page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void execute() {
        new ClickListener(18, page).onClick(null);
    }
}
