package unnamed;

/**
 * Builds a finished job's receipt text from the receipt's data (its lines as the job holds them)
 * and the fare totals of the job detail: total, deposit and what remains to be paid.
 */
public final class ReceiptBuilder {

    public static String build(double[] totals, String receiptData) {
        StringBuilder text = new StringBuilder();
        if (!StringUtils.isEmpty(receiptData)) {
            text.append(receiptData).append('\n');
        }
        text.append("Gesamt: ").append(StringUtils.formatDecimal(2, totals[0])).append('\n');
        // The deposit and the rest are listed only when a deposit was paid.
        if (totals[1] > 0.0d) {
            text.append("Anzahlung: ").append(StringUtils.formatDecimal(2, totals[1])).append('\n');
            text.append("Zu zahlen: ").append(StringUtils.formatDecimal(2, totals[2])).append('\n');
        }
        return text.toString();
    }
}
