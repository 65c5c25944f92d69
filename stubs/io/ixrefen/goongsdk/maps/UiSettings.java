// Stand-in for the map SDK's UiSettings.
package io.ixrefen.goongsdk.maps;

public class UiSettings {
    private boolean logoEnabled = true;

    public void setLogoEnabled(boolean v) { logoEnabled = v; }
}
