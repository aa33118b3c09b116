// Stand-in for the Umeng U-Share SDK (not served by any registry): UMImage, a share thumbnail given by resource or URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }
}
