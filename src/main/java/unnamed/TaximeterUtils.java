package unnamed;

import com.gardaria.android.libcomtax2.taximeter.objects.TripDetails;
import com.gardaria.android.libcomtax2.taximeter.objects.TripDetailsExtended;

/**
 * Turns what a ComTax taximeter reports into the app's records.
 */
public final class TaximeterUtils {
    private TaximeterUtils() {
    }

    /**
     * Fills a trip's event from its extended details: amounts come in hundredths, the VAT rate in
     * tenths and distances in metres; the taximeter's trip and receipt numbers are kept.
     */
    public static void applyTripDetails(TripDetailsExtended details, TaximeterEvent event) {
        event.eventType = 1;
        event.foreignTaximeterEventId = details.TripSequentialNumber;
        event.receiptNo = details.ReceiptSequentialNumber;
        event.totalAmount = details.AmountTotal / 100.0;
        event.tips = details.AmountTips / 100.0;
        event.vatAmount = details.AmountVAT / 100.0;
        event.vatValue = details.VATRate / 10.0;
        EventHolder start = event.detailInfoStart;
        if (start == null) {
            event.setDetailInfoStart(start = new EventHolder());
        }
        start.createDate = details.TripStartTime.getTime();
        EventHolder end = event.detailInfoEnd;
        if (end == null) {
            event.setDetailInfoEnd(end = new EventHolder());
        }
        end.createDate = details.TripEndTime.getTime();
        end.amount = event.totalAmount;
        end.extraAmount = details.AmountExtras / 100.0;
        end.distance = details.DistanceTotal / 1000.0;
        end.hiredDistance = details.DistanceHired / 1000.0;
        end.waitingTime = details.WaitingTime;
        event.createDate = end.createDate;
    }

    /**
     * Fills a trip's event from its short details: amounts in hundredths, distances in km.
     */
    public static void applyTripDetails(TripDetails details, TaximeterEvent event) {
        event.eventType = 1;
        event.foreignTaximeterEventId = details.TripSequentialNumber;
        event.totalAmount = details.TotalFareAmount / 100.0;
        event.tips = details.Tips / 100.0;
        EventHolder start = event.detailInfoStart;
        if (start == null) {
            event.setDetailInfoStart(start = new EventHolder());
        }
        start.createDate = details.StartTime.getTime();
        EventHolder end = event.detailInfoEnd;
        if (end == null) {
            event.setDetailInfoEnd(end = new EventHolder());
        }
        end.createDate = details.EndTime.getTime();
        end.amount = event.totalAmount;
        end.extraAmount = details.ExtraAmount / 100.0;
        end.distance = details.TotalDistance_km;
        end.hiredDistance = details.HiredDistance;
        end.waitingTime = details.WaitingTime;
        event.createDate = end.createDate;
    }
}
