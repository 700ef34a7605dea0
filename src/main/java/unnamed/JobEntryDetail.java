package unnamed;

/**
 * The detail row of a job entry, holding the price it shows.
 */
public final class JobEntryDetail extends DatabaseRecord {
    public double price;

    public JobEntryDetail(String tableName, long id) {
        super(tableName, id);
    }
}
