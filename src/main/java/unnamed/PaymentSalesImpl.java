package unnamed;

/**
 * A row of the PaymentSales table, read from a server node.
 */
public final class PaymentSalesImpl extends DatabaseRecord {
    public PaymentSalesImpl(String tableName, EventSource source) {
        super(tableName, source);
    }
}
