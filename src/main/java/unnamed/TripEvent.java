/*
 * Builds a taximeter trip event from the TripRecord in multiRoleHandler.target. The
 * SimpleDateFormat in multiRoleHandler.extra formats the record's start and end times, and the
 * given format parses them back into dates. The trip type, with breaks labelled automatic or
 * manual, picks eventType, and decimalPlaces sets a power-of-ten scale that divides distance and
 * fare. VAT is either extracted from the gross fare at the record's rate or, for hidden records,
 * summed from ten stored amounts, then rounded to two places. The start detail takes the parsed
 * start date, and the end detail collects end date, distance, detail, card value and fare.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class TripEvent extends TaximeterEvent {
    public TripEvent(final MultiRoleHandler multiRoleHandler, final long shiftId, final SimpleDateFormat simpleDateFormat) {
        super();
        final String s = "";
        final String s2 = "Break";
        this.shiftId = shiftId;
        final TripRecord tripRecord = (TripRecord)multiRoleHandler.target;
        final DateFormat simpleDateFormat2 = (SimpleDateFormat)multiRoleHandler.extra;
        String tripType2;
        if (tripRecord == null) {
            tripType2 = s;
        }
        else if (((TripRecord)multiRoleHandler.target).tripType.matches(s2) && ((TripRecord)multiRoleHandler.target).inService) {
            tripType2 = DimensionType.concat(((TripRecord)multiRoleHandler.target).tripType, " - (AUTOMATIC BREAK)", new StringBuilder());
        }
        else if (((TripRecord)multiRoleHandler.target).tripType.matches(s2.toLowerCase()) && !((TripRecord)multiRoleHandler.target).inService) {
            tripType2 = DimensionType.concat(((TripRecord)multiRoleHandler.target).tripType, " - (MANUAL BREAK)", new StringBuilder());
        }
        else {
            tripType2 = ((TripRecord)multiRoleHandler.target).tripType;
        }
        // The comparison uses the possibly labelled type, so "Break - (AUTOMATIC BREAK)" and other
        // labels match nothing here and no eventType is assigned. "Break" with inService false
        // reaches the value 5 unchanged.
        if (tripType2.equalsIgnoreCase("Normal Trip")) {
            this.eventType = 1;
        }
        else if (tripType2.equalsIgnoreCase("Special Trip")) {
            this.eventType = 6;
        }
        else if (tripType2.equalsIgnoreCase("Free Trip")) {
            this.eventType = 7;
        }
        else if (tripType2.equalsIgnoreCase("Break")) {
            this.eventType = 5;
        }
        // 10 的 decimalPlaces 次方，用于换算金额与距离
        int i = 0;
        double scale = 0.0;
        // Example: decimalPlaces 2 gives scale = 100. A null target parses an empty string, which
        // throws NumberFormatException. A negative count leaves scale at 0.0.
        while (i <= Integer.parseInt(((TripRecord)multiRoleHandler.target == null) ? s : String.valueOf(((TripRecord)multiRoleHandler.target).decimalPlaces))) {
            if (i == 0) {
                scale = 1.0;
            }
            else {
                scale *= 10.0;
            }
            ++i;
        }
        try {
            final TripRecord tripRecord2 = (TripRecord)multiRoleHandler.target;
            // A ParseException is swallowed, leaving date unset by this constructor; the start
            // detail below is still built from it.
            this.date = simpleDateFormat.parse((tripRecord2 == null) ? s : simpleDateFormat2.format(((TripRecord)multiRoleHandler.target).startTime));
        }
        catch (ParseException ignored) {}
        final TripRecord tripRecord3 = (TripRecord)multiRoleHandler.target;
        // premium is turned into text and compared, so a true field gives premiumFlag 1 and
        // anything else gives 0.
        final String premium = (tripRecord3 == null) ? s : String.valueOf(tripRecord3.premium);
        int premiumFlag = 0;
        if (premium != null) {
            final TripRecord tripRecord4 = (TripRecord)multiRoleHandler.target;
            if (((tripRecord4 == null) ? s : String.valueOf(tripRecord4.premium)).equalsIgnoreCase("true")) {
                premiumFlag = 1;
            }
        }
        this.premiumFlag = premiumFlag;
        final TripRecord tripRecord5 = (TripRecord)multiRoleHandler.target;
        this.tripCount = Long.parseLong((tripRecord5 == null) ? s : String.valueOf(((TripRecord)multiRoleHandler.target).tripCount));
        final TripRecord tripRecord6 = (TripRecord)multiRoleHandler.target;
        // Hidden records report a VAT rate of 0.0.
        this.vatValue = Double.parseDouble((tripRecord6 == null) ? s : String.valueOf(((TripRecord)multiRoleHandler.target).hidden ? 0.0 : ((TripRecord)multiRoleHandler.target).rate));
        String value;
        final TripRecord tripRecord7 = (TripRecord)multiRoleHandler.target;
        if (tripRecord7 == null) {
            value = s;
        }
        else {
            double vat;
            if (!tripRecord7.hidden) {
                // The same power of ten as scale, recomputed from decimalPlaces; for decimalPlaces
                // 2, fareScale ends at 100.
                double fareScale = 0.0;
                for (int j = 0; j <= tripRecord7.decimalPlaces; ++j) {
                    if (j == 0) {
                        fareScale = 1.0;
                    }
                    else {
                        fareScale *= 10.0;
                    }
                }
                final double grossFare = tripRecord7.totalFare / fareScale;
                final double rate = tripRecord7.hidden ? 0.0 : tripRecord7.rate;
                // Extracts the VAT contained in a gross amount. For example, rate 20 and totalFare
                // 1200 at two places give gross 12.0 and VAT 20 * 12.0 / 120 = 2.0.
                vat = rate * grossFare / (rate + 100.0);
            }
            else {
                // Hidden records take VAT as the sum of amounts[0] through amounts[9], so amounts
                // must hold at least ten entries.
                vat = tripRecord7.amounts[0] + tripRecord7.amounts[1] + tripRecord7.amounts[2] + tripRecord7.amounts[3] + tripRecord7.amounts[4] + tripRecord7.amounts[5] + tripRecord7.amounts[6] + tripRecord7.amounts[7] + tripRecord7.amounts[8] + tripRecord7.amounts[9];
            }
            value = String.valueOf(vat);
        }
        // BigDecimal.valueOf uses the double's shortest decimal text, so 2.345 rounds HALF_UP to
        // 2.35.
        this.vatAmount = BigDecimal.valueOf(Double.parseDouble(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
        this.setDetailInfoStart(new EventHolder(this.date));
        final TripEndDetail endDetail = new TripEndDetail();
        try {
            final TripRecord tripRecord8 = (TripRecord)multiRoleHandler.target;
            endDetail.date = simpleDateFormat.parse((tripRecord8 == null) ? s : simpleDateFormat2.format(((TripRecord)multiRoleHandler.target).endTime));
        }
        catch (ParseException ignored) {}
        final TripRecord tripRecord9 = (TripRecord)multiRoleHandler.target;
        // Distance and fare are scaled down by scale; for example, 1250 at two places becomes 12.5.
        endDetail.distance = ((tripRecord9 == null) ? 0.0 : tripRecord9.totalDistance) / scale;
        final TripRecord tripRecord10 = (TripRecord)multiRoleHandler.target;
        // A null detail gives 0; otherwise the result of StringUtils.toFloat is divided by 1000.
        endDetail.detailValue = (((tripRecord10 == null) ? s : tripRecord10.detail) == null) ? 0.0f : StringUtils.toFloat((tripRecord10 == null) ? s : tripRecord10.detail) / 1000.0f;
        endDetail.cardValue = 0f;
        final TripRecord tripRecord13 = (TripRecord)multiRoleHandler.target;
        // cardValue stays 0 unless cardNumber is non-null, in which case it is converted and
        // divided by 1000 in the same way as detail.
        if (((tripRecord13 == null) ? s : ((TripRecord)multiRoleHandler.target).cardNumber) != null) {
            final TripRecord tripRecord14 = (TripRecord)multiRoleHandler.target;
            endDetail.cardValue = StringUtils.toFloat((tripRecord14 == null) ? s : ((TripRecord)multiRoleHandler.target).cardNumber) / 1000.0f;
        }
        final TripRecord tripRecord15 = (TripRecord)multiRoleHandler.target;
        endDetail.fare = ((tripRecord15 != null) ? tripRecord15.totalFare : 0.0) / scale;
        this.setDetailInfoEnd(endDetail);
    }

    public TripEvent() {}
}
