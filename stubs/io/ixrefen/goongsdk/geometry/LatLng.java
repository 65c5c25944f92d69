// Stand-in for the map SDK's LatLng: a latitude/longitude pair in degrees.
package io.ixrefen.goongsdk.geometry;

public class LatLng {
    private double latitude, longitude;

    public LatLng() {}

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public void e(double v) { latitude = v; }
    public void f(double v) { longitude = v; }

    /** Great-circle distance to o in metres (haversine on the WGS84 equatorial radius). */
    public double a(LatLng o) {
        double p1 = Math.toRadians(latitude), p2 = Math.toRadians(o.latitude);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(o.longitude - longitude) / 2), 2);
        return 2 * 6378137.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** distanceTo: the same distance under its plain name. */
    public double distanceTo(LatLng o) { return a(o); }

    @Override public boolean equals(Object o) {
        return o instanceof LatLng && ((LatLng) o).latitude == latitude && ((LatLng) o).longitude == longitude;
    }

    @Override public int hashCode() { return Double.hashCode(latitude) * 31 + Double.hashCode(longitude); }

    @Override public String toString() { return "LatLng [latitude=" + latitude + ", longitude=" + longitude + "]"; }
}
