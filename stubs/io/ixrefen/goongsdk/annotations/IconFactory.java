// Stand-in for the map SDK's IconFactory: icons from drawable resources.
package io.ixrefen.goongsdk.annotations;

import android.content.Context;
import io.ixrefen.goongsdk.utils.BitmapUtils;

public class IconFactory {
    private final Context context;

    private IconFactory(Context context) { this.context = context; }

    /**
     * A new factory per call; the SDK caches one.
     */
    public static IconFactory getInstance(Context context) { return new IconFactory(context.getApplicationContext()); }

    public Icon fromResource(int resId) {
        return new Icon(BitmapUtils.getBitmapFromDrawable(context.getDrawable(resId)));
    }
}
