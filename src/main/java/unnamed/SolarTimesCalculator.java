/*
 * Given an epoch-millisecond instant and a latitude and longitude in degrees, it computes sunrise
 * and sunset around that day's solar transit and whether the instant lies between them. The
 * results go into instance fields, so each call overwrites the previous ones.
 */
package unnamed;

public class SolarTimesCalculator {
    public static SolarTimesCalculator instance;

    // 0 while between sunrise and sunset, 1 otherwise
    public int polarState;
    public long sunrise;
    public long sunset;

    public void calculate(long time, double latitude, double longitude) {
        // days since 2000-01-01 12:00 UTC
        float daysSince2000 = (time - 946728000000L) / 8.64E7F;
        float meanAnomaly = 0.01720197F * daysSince2000 + 6.24006F;
        double anomaly = meanAnomaly;
        double trueAnomaly = Math.sin(anomaly) * 0.03341960161924362 + anomaly;
        trueAnomaly = Math.sin(2.0F * meanAnomaly) * 0.00034906598739326 + trueAnomaly;
        double solarLongitude = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + trueAnomaly + 1.796593063 + 3.141592653589793;
        double longitudeOffset = -longitude / 360.0;
        // transit is a day count on the same scale as daysSince2000, rounded to a whole day before
        // the small sine corrections are added.
        double transit = Math.round(daysSince2000 - 0.0009F - longitudeOffset) + 0.0009F + longitudeOffset;
        transit = Math.sin(anomaly) * 0.0053 + transit;
        transit = Math.sin(2.0 * solarLongitude) * -0.0069 + transit;
        double declination = Math.asin(Math.sin(0.4092797040939331) * Math.sin(solarLongitude));
        double latitudeRad = 0.01745329238474369 * latitude;
        double cosHourAngle = (Math.sin(-0.10471975803375244) - Math.sin(declination) * Math.sin(latitudeRad))
                / (Math.cos(declination) * Math.cos(latitudeRad));
        // In both edge cases, sunrise and sunset are stored as -1, so callers must check for this
        // before treating them as times.
        if (cosHourAngle >= 1.0) {
            this.polarState = 1;
            this.sunset = this.sunrise = -1L;
        } else if (cosHourAngle <= -1.0) {
            this.polarState = 0;
            this.sunset = this.sunrise = -1L;
        } else {
            // Dividing acos by 2π gives half the daylight as a fraction of a day. For cosHourAngle
            // 0 this is 0.25, which puts sunrise 6 hours before transit and sunset 6 hours after
            // it.
            double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586);
            this.sunset = Math.round((transit + hourAngle) * 8.64E7) + 946728000000L;
            this.sunrise = Math.round((transit - hourAngle) * 8.64E7) + 946728000000L;
            // Because the comparisons are strict, an instant exactly at sunrise or sunset gets
            // state 1.
            if (this.sunrise < time && this.sunset > time) {
                this.polarState = 0;
            } else {
                this.polarState = 1;
            }
        }
    }
}
