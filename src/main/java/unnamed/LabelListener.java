package unnamed;

/**
 * Kind 0: a tap on a job's row of the tour step table hands the job to target.
 */
public final class LabelListener implements Runnable {
    public final int kind;
    public final LocationTarget target;
    public final JobRecord job;

    public LabelListener(int kind, LocationTarget target, JobRecord job) {
        this.kind = kind;
        this.target = target;
        this.job = job;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                target.apply(job);
                return;
            default:
                throw new IllegalStateException("no listener of kind " + kind);
        }
    }
}
