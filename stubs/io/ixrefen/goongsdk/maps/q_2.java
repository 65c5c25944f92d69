// Stand-in for the map SDK's OnMapReadyCallback under its obfuscated name.
package io.ixrefen.goongsdk.maps;

public interface q_2 {
    void z(f_2 map);
}
