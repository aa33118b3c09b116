package cn.branolix.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luki.x.inject.content.XImage;

/** ImageView that loads its picture from a URL. */
public class XImageView extends ImageView implements XImage {

    /** The picture the layout gives, shown again for an empty URL. */
    private Drawable defaultDrawable;

    public XImageView(Context context) {
        super(context);
    }

    public XImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultDrawable = getDrawable();
    }

    @Override
    public void loadImageByURL(String url) {
        // With no URL an earlier load is dropped and the layout's default shows again.
        if (TextUtils.isEmpty(url)) {
            Glide.clear(this);
            setImageDrawable(defaultDrawable);
            return;
        }
        Glide.with(getContext()).load(url).into(this);
    }
}
