package unnamed;

/**
 * Sends a job's new state to the server (AddJobStateChronic) and waits for it; the stored job
 * keeps the state as its chronic state. kind 1 is the only kind so far.
 */
public final class ChronicStateTask implements RemoteTask {
    public final TaximeterServerSync connection;
    public final int state;
    public final long jobDetailId;
    public final JobRecord job;
    public final int kind;

    public ChronicStateTask(TaximeterServerSync connection, int state, long jobDetailId, JobRecord job, int kind) {
        this.connection = connection;
        this.state = state;
        this.jobDetailId = jobDetailId;
        this.job = job;
        this.kind = kind;
    }

    @Override
    public void execute() {
        connection.sendMessageAndWait(connection.createJobStateChronic("AddJobStateChronic", state, jobDetailId), true);
        if (job != null && !job.isUnsaved()) {
            // the job as stored now: the copy read before the send may since have been changed and
            // saved (the VAT of a finished job), and would be saved over it
            TarisDatabaseHelper database = new TarisDatabaseHelper(connection.service);
            JobRecord stored = database.loadJobById(jobDetailId);
            if (!stored.isUnsaved()) {
                stored.userJobStateChronicId = state;
                database.trySaveRecord(stored);
            }
            database.close();
        }
    }
}
