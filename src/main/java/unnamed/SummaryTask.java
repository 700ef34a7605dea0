package unnamed;

/**
 * The continue action that the job form runs once it is built (logged as "Fortfahren#onClick").
 * Nothing in the project shows what it does: the form's save button has its own listener
 * (ClickListener 18), which alone asks the driver before saving, so it does nothing the driver sees.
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
    }
}
