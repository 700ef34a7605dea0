package unnamed;

/**
 * The stored entry of a job (one row per JobID): its status, price, receipt data and text, and
 * its detail row.
 */
public final class JobEntry extends DatabaseRecord {
    public int status;
    public double price;
    public String receiptData;
    public String receiptText;
    public JobEntryDetail detail;

    public JobEntry(String tableName, long id) {
        super(tableName, id);
    }
}
