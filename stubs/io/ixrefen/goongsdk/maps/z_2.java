// Stand-in for the map SDK's place click listener: a() for a tap on no place, b() for a place.
package io.ixrefen.goongsdk.maps;

public interface z_2 {
    void a();
    void b(String title, double x, double y, double id);
}
