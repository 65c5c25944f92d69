// Stand-in for the map SDK's location-component activation options (context, style, location
// engine, access token, component settings).
package location;

import android.content.Context;
import com.mapbox.android.core.location.LocationEngine;
import io.ixrefen.goongsdk.maps.IxrefenStyle;

public class NavigationOptions {
    public Context context;
    public IxrefenStyle style;
    public LocationEngine locationEngine;
    public String accessToken;
    public Object mapSettings;

    public static Builder builder(Context context, IxrefenStyle style) {
        Builder b = new Builder();
        b.options.context = context;
        b.options.style = style;
        return b;
    }

    public static class Builder {
        final NavigationOptions options = new NavigationOptions();

        public Builder locationEngine(LocationEngine v) { options.locationEngine = v; return this; }
        public Builder accessToken(String v) { options.accessToken = v; return this; }
        public Builder mapSettings(Object v) { options.mapSettings = v; return this; }
        public NavigationOptions build() { return options; }
    }
}
