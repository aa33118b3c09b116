package cn.branolix.app.view;

import android.content.Context;
import android.util.AttributeSet;

/** The home page's row of activity icons. */
public class RecomendView extends FindIconView {

    public RecomendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reloads the icons of the given page position. */
    public void update(int position) {
        loadIcons(position);
    }
}
