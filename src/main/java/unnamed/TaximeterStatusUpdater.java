/*
 * Copies the taximeter local time, the gross total fare, both distances and the gross extras
 * amount from an extended status object into the TripDataHolder passed in as the view. Index 0 and
 * every other index make the same assignments. The view must be a TripDataHolder, or the cast
 * throws, and TaximeterLocalTime must be non-null.
 */
package unnamed;

import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.ExtendedStatusTSE;

public final class TaximeterStatusUpdater implements LocationTarget {
    public final int index;
    public final ExtendedStatusTSE tse;



    public TaximeterStatusUpdater(ExtendedStatusTSE tse, int index) {
        this.index = index;
        this.tse = tse;
    }

    @Override
    public final void apply(Object view) {
        ExtendedStatusTSE tse = this.tse;
        TripDataHolder tripDataHolder = (TripDataHolder)view;
        switch (this.index) {
            case 0:
                tripDataHolder.timestamp = tse.TaximeterLocalTime.getTime();
                tripDataHolder.totalFare = tse.TotalFareAmountGross;
                tripDataHolder.totalDistance = tse.TotalDistance;
                tripDataHolder.totalDistanceService = tse.TotalDistanceService;
                tripDataHolder.FareParts = tse.TotalExtrasAmountGross;
                return;
            default:
                tripDataHolder.timestamp = tse.TaximeterLocalTime.getTime();
                tripDataHolder.totalFare = tse.TotalFareAmountGross;
                tripDataHolder.totalDistance = tse.TotalDistance;
                tripDataHolder.totalDistanceService = tse.TotalDistanceService;
                tripDataHolder.FareParts = tse.TotalExtrasAmountGross;
        }
    }
}
