package cn.branolix.app.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.app.bean.ActivityIconUrlInfo;
import cn.branolix.app.ui.fragment.TicketFragment;

import java.util.List;

import unnamed.ApiRequests;
import unnamed.AsyncRequest;
import unnamed.Navigator;

/**
 * A row of activity icons (picture over title) served for one page position. A tap opens the
 * icon's URL, or for an icon without one its page by type (2 = coupons).
 */
public class FindIconView extends LinearLayout {

    private static final int TYPE_TICKET = 2;

    private AsyncRequest<List<ActivityIconUrlInfo>> request;

    public FindIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Loads and shows the icons of the given page position. */
    public void loadIcons(int position) {
        if (request == null) {
            request = new AsyncRequest<>(getContext());
        }
        ApiRequests.queryActivityIconUrls(request, position,
                new AsyncRequest.DefaultResultCallback<List<ActivityIconUrlInfo>>() {
                    @Override
                    public void onSuccess(List<ActivityIconUrlInfo> data) {
                        showIcons(data);
                    }
                });
    }

    private void showIcons(List<ActivityIconUrlInfo> icons) {
        removeAllViews();
        if (icons == null || icons.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        float density = getResources().getDisplayMetrics().density;
        int iconSize = (int) (40 * density);
        for (final ActivityIconUrlInfo icon : icons) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, (int) (10 * density), 0, (int) (10 * density));
            XImageView image = new XImageView(getContext());
            item.addView(image, new LayoutParams(iconSize, iconSize));
            image.loadImageByURL(icon.image);
            TextView title = new TextView(getContext());
            title.setText(icon.title);
            title.setTextColor(Color.DKGRAY);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, (int) (5 * density), 0, 0);
            item.addView(title);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openIcon(icon);
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void openIcon(ActivityIconUrlInfo icon) {
        if (!TextUtils.isEmpty(icon.url)) {
            Navigator.startWebPageWithTitle(getContext(), icon.url, icon.title);
        } else if (icon.type == TYPE_TICKET) {
            Navigator.startCommonFragmentSimple(getContext(), TicketFragment.class);
        }
    }
}
