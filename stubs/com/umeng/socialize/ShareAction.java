// Stand-in for the Umeng U-Share SDK (not served by any registry; no share service or share client is reachable
// here): ShareAction. share() never shares: it reports onStart and then onError to the listener on the main
// thread, so the app never sees a false success.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener == null) {
            return;
        }
        final UMShareListener l = listener;
        final SHARE_MEDIA p = platform;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onStart(p);
                l.onError(p, new UnsupportedOperationException("（分享服务不可用）"));
            }
        });
    }
}
