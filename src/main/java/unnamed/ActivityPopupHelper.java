package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.branolix.app.StoneApp;
import cn.branolix.app.bean.ActivityPopupDetail;
import cn.branolix.app.extra.ActionTools;
import cn.branolix.app.widget.AnnouncementDialog;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The activity popup the config announces (StoneApp.activityPopupInfo, set at start: second = tab
 * position 1-4, third = popup id, fourth = most times to show). A tab asks for it with its
 * position; when it is that tab's popup and it has been shown fewer than maxTimes times, the
 * popup is loaded (activityPopupMessage) and shown: type 5 as an announcement, type 6 as a
 * picture that runs its action when tapped.
 */
public class ActivityPopupHelper {
    private static final String SHOWN_TIMES_KEY = "activity_popup_shown_";

    public static void requestPopup(final Context context, int position,
            AsyncRequest<ActivityPopupDetail> loader) {
        StoneApp app = StoneApp.getInstance();
        final IntQuartet info = app == null ? null : app.activityPopupInfo;
        if (info == null || info.getSecond() != position) {
            return;
        }
        final String key = SHOWN_TIMES_KEY + info.getThird();
        final PreferenceStore prefs = PreferenceStore.getInstance();
        int shown = prefs.get(key, 0);
        if (info.getFourth() > 0 && shown >= info.getFourth()) {
            return;
        }
        ApiRequests.queryActivityPopup(loader, info.getThird(),
                new AsyncRequest.DefaultResultCallback<ActivityPopupDetail>() {
                    @Override
                    public void onSuccess(ActivityPopupDetail detail) {
                        if (detail != null && show(context, detail)) {
                            prefs.put(key, prefs.get(key, 0) + 1);
                        }
                    }

                    @Override
                    protected void logError(String msg) {
                        // a popup that cannot be loaded is simply not shown
                    }
                });
    }

    private static boolean show(Context context, final ActivityPopupDetail detail) {
        if (detail.type == ActivityPopupDetail.ActivityPopupannouncement) {
            if (!(context instanceof FragmentActivity) || ((FragmentActivity) context).isFinishing()) {
                return false;
            }
            AnnouncementDialog dialog = new AnnouncementDialog();
            Bundle args = new Bundle();
            args.putSerializable("extra_data", detail);
            dialog.setArguments(args);
            dialog.show((FragmentActivity) context);
            return true;
        }
        if (detail.type == ActivityPopupDetail.ActivityPopupSignIn && !TextUtils.isEmpty(detail.image)) {
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                return false;
            }
            final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
            FrameLayout frame = new FrameLayout(context);
            ImageView imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = android.view.Gravity.CENTER;
            frame.addView(imageView, params);
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(detail.ext)) {
                        ActionTools.toAction(detail.action, detail.ext).doAction();
                    }
                }
            });
            dialog.setContentView(frame);
            ImageLoader.getInstance().displayImage(detail.image, imageView);
            dialog.show();
            return true;
        }
        return false;
    }
}
