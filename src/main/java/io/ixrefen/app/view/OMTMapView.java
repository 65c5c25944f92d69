/*
 * Map view subclass that tracks the current Style and applies it through its style JSON string. r
 * wraps the caller's callback so the f_2 object it receives is stored in map before that callback
 * runs. loadStyleUrl then either rebuilds the Style from an asset path or wraps the string with
 * y_2.b_2.f and passes it to map.p0.
 */
package io.ixrefen.app.view;

import android.content.Context;
import android.util.AttributeSet;

import io.ixrefen.app.model.Style;
import io.ixrefen.goongsdk.maps.f_2;
import io.ixrefen.goongsdk.maps.m_2;
import io.ixrefen.goongsdk.maps.q_2;
import io.ixrefen.goongsdk.maps.y_2;

public class OMTMapView extends m_2 {
    f_2 map;

    public OMTMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static void onStyleLoaded(y_2 style) {
    }

    private Style style;

    public void applyStyle(Style style) {
        this.style = style;
        loadStyleUrl(style.getStyleJson());
    }

    public void loadStyleUrl(String styleUrl) {
        // A null string does nothing here.
        if (styleUrl != null) {

            if(styleUrl.startsWith("asset://")){
                String assetPath = styleUrl.substring(8);
                style = Style.createFromAsset(getContext(), assetPath);
                reloadStyle();
            }else{
                y_2.b_2 stringBuilder = new y_2.b_2().f(styleUrl);

                // map is set only in r's wrapped callback, so this branch needs that callback to
                // have run first. The load callback does nothing.
                map.p0(stringBuilder, style -> onStyleLoaded(style));
            }
        }
    }

    public void reloadStyle() {
        applyStyle(style);
    }

    public Style getStyle() {
        return this.style;
    }

    @Override
    public void r(q_2 callback) {
        super.r(new q_2() {
            @Override
            public void z(f_2 ixrefenMap) {
                // Stored before forwarding, so the caller's callback can already rely on map.
                map = ixrefenMap;
                callback.z(ixrefenMap);
            }
        });
    }
}
