// Stand-in for the map SDK's marker Icon: the bitmap a marker shows.
package io.ixrefen.goongsdk.annotations;

import android.graphics.Bitmap;

public class Icon {
    private final Bitmap bitmap;

    Icon(Bitmap bitmap) { this.bitmap = bitmap; }

    public Bitmap getBitmap() { return bitmap; }
}
