/*
 * Computes sunrise and sunset as epoch milliseconds for a position and a moment, plus a status
 * flag, and stores all three in the instance fields. Each call overwrites every field, so a shared
 * instance holds only the latest result.
 */
package unnamed;

public final class SunTimeCalculator {
    public static SunTimeCalculator sharedInstance;
    public long sunrise;
    public long sunset;
    public int status;

    public final void computeSunTimes(double latitude, double longitude, long timestamp) {
        // Days since 2000-01-01 12:00 UTC
        float days = ((float) (timestamp - 946728000000L)) / 8.64E7f;
        // The mean anomaly grows linearly with days, and sine terms of one, two and three times
        // its angle then correct it into eclipticLongitude.
        float meanAnomaly = (0.01720197f * days) + 6.24006f;
        double sinAnomaly = Math.sin((double) meanAnomaly) * 0.03341960161924362d;
        double firstOrderAnomaly = sinAnomaly + ((double) meanAnomaly);
        double doubleAnomaly = ((double) meanAnomaly) * 2.0d;
        double secondOrderTerm = Math.sin(doubleAnomaly) * 0.00034906598739326d;
        double secondOrderAnomaly = firstOrderAnomaly + secondOrderTerm;
        float tripleAnomaly = meanAnomaly * 3.0f;
        double eclipticLongitude = (((Math.sin(tripleAnomaly) * 5.236000106378924E-6d) + secondOrderAnomaly) + 1.796593063d) + 3.141592653589793d;
        float shiftedDays = days - 9.0E-4f;
        // Rounding shiftedDays minus the longitude's fraction of a turn picks a whole day count.
        // For example, longitude 90 gives phaseOffset -0.25, so the nearest whole number to days +
        // 0.2491 is taken.
        double adjustedDays = -longitude;
        double phaseOffset = adjustedDays / 360.0d;
        long rounded = Math.round(shiftedDays - phaseOffset);
        double approxTransit = (rounded + 9.0E-4f) + phaseOffset;
        double transitWithAnomaly = approxTransit + (Math.sin((double) meanAnomaly) * 0.0053d);
        double solarTransit = transitWithAnomaly + (Math.sin(2.0d * eclipticLongitude) * -0.0069d);
        double sinDeclination = Math.sin(eclipticLongitude) * Math.sin(0.4092797040939331d);
        // Converts latitude from degrees to radians; longitude stays in degrees.
        double latRad = 0.01745329238474369d * latitude;
        double sunsetOffset = -0.10471975803375244d;
        double declination = Math.asin(sinDeclination);
        double sinLatitude = Math.sin(latRad);
        double cosLatitude = Math.cos(latRad);

        // A cosH outside -1..1 has no real hour angle. At 1 or above, both times become -1 with
        // status 1; at -1 or below, both become -1 with status 0.
        double cosH = (Math.sin(sunsetOffset) - (Math.sin(declination) * sinLatitude)) / (cosLatitude * Math.cos(declination));
        if (cosH >= 1.0d) {
            this.status = 1;
            this.sunrise = -1L;
            this.sunset = -1L;
        } else if (cosH <= -1.0d) {
            this.status = 0;
            this.sunrise = -1L;
            this.sunset = -1L;
        } else {
            // The hour angle, as a fraction of a full turn, is subtracted from and added to the
            // transit to give the two times, which are then scaled back to milliseconds from the
            // same base. For example, acos(cosH) = π/2 gives 0.25, which puts sunrise and sunset a
            // quarter day either side of solarTransit.
            double hourAngleFraction = (float) (Math.acos(cosH) / 6.283185307179586d);
            this.sunrise = Math.round((solarTransit - hourAngleFraction) * 8.64E7d) + 946728000000L;
            long sunsetTime = Math.round((solarTransit + hourAngleFraction) * 8.64E7d) + 946728000000L;
            this.sunset = sunsetTime;
            // status is 0 only when timestamp lies strictly after sunrise and before sunset as
            // computed here.
            if (this.sunrise >= timestamp || timestamp >= sunsetTime) {
                this.status = 1;
            } else {
                this.status = 0;
            }
        }
    }
}
