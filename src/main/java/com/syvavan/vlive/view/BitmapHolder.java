/*
 * Holds a Bitmap field and exposes it through a read-only getter.
 */
package com.syvavan.vlive.view;

import android.graphics.Bitmap;

public class BitmapHolder {

    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }
}
