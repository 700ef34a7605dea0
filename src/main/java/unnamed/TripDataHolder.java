package unnamed;

/**
 * The taximeter's running totals from its last status: when it was read (taximeter local time, in
 * ms), the gross fare and extras, and the distances driven in all and in service.
 */
public final class TripDataHolder {
    public long timestamp;
    public double totalFare;
    public double totalDistance;
    public double totalDistanceService;
    public double FareParts;
}
