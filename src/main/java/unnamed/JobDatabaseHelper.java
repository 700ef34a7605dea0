package unnamed;

public class JobDatabaseHelper {
    public JobDatabaseHelper(JobCancelActivity arg0) {
    }
    public void deleteRecord(JobOffer arg0) {}
    public void close() {}
}
