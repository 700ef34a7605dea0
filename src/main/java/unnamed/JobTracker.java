package unnamed;

/**
 * The jobs whose positions the service reports: one job, or a first and second job while two
 * run at once (0: none).
 */
public final class JobTracker {
    public volatile long firstJobId;
    public volatile long secondJobId;

    public void setJob(long jobId) {
        setJobRange(jobId, 0L);
    }

    public synchronized void setJobRange(long firstJobId, long secondJobId) {
        this.firstJobId = firstJobId;
        this.secondJobId = secondJobId;
    }
}
