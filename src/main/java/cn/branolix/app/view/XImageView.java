package cn.branolix.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luki.x.inject.content.XImage;

/** ImageView that loads its picture from a URL. */
public class XImageView extends ImageView implements XImage {

    public XImageView(Context context) {
        super(context);
    }

    public XImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadImageByURL(String url) {
        // With no URL the picture already shown (the layout's default) stays.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(getContext()).load(url).into(this);
    }
}
